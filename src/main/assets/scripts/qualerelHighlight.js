// Marks a stored highlight in the page. start and end are the Locator JSON strings of the
// annotation; the text to mark is the locator's text.highlight.
function placeHighlight(highlight) {
    var locator;
    try {
        locator = JSON.parse(highlight.start);
    } catch (e) {
        return;
    }
    var text = locator && locator.text && locator.text.highlight;
    if (!text) {
        return;
    }
    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
    var node;
    while ((node = walker.nextNode())) {
        var index = node.nodeValue.indexOf(text);
        if (index < 0) {
            continue;
        }
        var range = document.createRange();
        range.setStart(node, index);
        range.setEnd(node, index + text.length);
        var mark = document.createElement("mark");
        mark.setAttribute("data-bookmark-id", highlight.bookmarkId);
        range.surroundContents(mark);
        return;
    }
}
