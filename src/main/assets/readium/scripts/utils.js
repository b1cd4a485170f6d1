// Reader helpers called from the app: user settings are CSS variables on the root element.
var readium = {
    setProperty: function (key, value) {
        document.documentElement.style.setProperty(key, value);
    },
    removeProperty: function (key) {
        document.documentElement.style.removeProperty(key);
    },
    scrollToPosition: function (progression) {
        var root = document.scrollingElement || document.documentElement;
        root.scrollTop = progression * (root.scrollHeight - root.clientHeight);
    },
    getProgression: function () {
        var root = document.scrollingElement || document.documentElement;
        var range = root.scrollHeight - root.clientHeight;
        return range > 0 ? root.scrollTop / range : 0;
    }
};
