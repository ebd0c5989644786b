/* The key and IV of CryptLib: the seed's characters repeated to 32 (key) and to 16 (IV). */
#include <jni.h>
#include <string.h>

static jstring repeat(JNIEnv *env, jstring seed, int length)
{
    char out[33];
    const char *chars = (*env)->GetStringUTFChars(env, seed, NULL);
    int seedLength = strlen(chars);
    for (int n = 0; n < length; n++) {
        out[n] = seedLength > 0 ? chars[n % seedLength] : '\0';
    }
    out[length] = '\0';
    (*env)->ReleaseStringUTFChars(env, seed, chars);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_garvoza_TaipeiMetroTimeAndFare_cryUtil_CryptLib_k(JNIEnv *env, jobject self, jstring seed)
{
    return repeat(env, seed, 32);
}

JNIEXPORT jstring JNICALL Java_com_garvoza_TaipeiMetroTimeAndFare_cryUtil_CryptLib_i(JNIEnv *env, jobject self, jstring seed)
{
    return repeat(env, seed, 16);
}
