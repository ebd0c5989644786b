// Page functions that the screen updaters call with javascript: URLs.
function setClass(id, name) { document.getElementById(id).className = name; }
function changeClassbutton(id) { setClass(id, 'button'); }
function changeClassfocusbutton(id) { setClass(id, 'focusbutton'); }
function changeClassdestinationbutton(id) { setClass(id, 'destinationbutton'); }
function changeClassroutebutton(id) { setClass(id, 'routebutton'); }
function setSpanText(id, text) { document.getElementById('t' + id).textContent = text; }
function invisbutton() {
  var buttons = document.getElementsByTagName('button');
  for (var i = 0; i < buttons.length; i++) { buttons[i].className = 'invisbutton'; }
}
