/*
 * Wraps an HTML fragment in a complete styled page and supplies a tag handler that turns list
 * items into plain text when HTML goes through Html.fromHtml. The page forces the bundled fonts
 * and sizes on every element with !important rules. On DOM load and on each resize it reports the
 * content height to a JavaScript object named Android.
 */
package nl.melneria.vdakkerapp.helpers;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class HtmlHelper {

    /**
     * The fragment goes in as-is between the opening body tag and the script. The reported height
     * is the largest of five body and document measures, and the host must expose an Android
     * object with setHeight or the script call throws. The font URLs are relative, so they resolve
     * against the page's base URL.
     */
    public static String formatHtml (Context context, String string) {
        string = "<html>" +
                "<head>" +
                "<style>" +
                "@font-face { font-family: 'Proxima Nova Regular'; src: url('fonts/ProximaNova-Regular.ttf'); font-weight: normal; font-style: normal;} " +
                "@font-face { font-family: 'Soho Gothic Pro Regular'; src: url('fonts/SohoGothicPro-Regular.ttf'); font-weight: normal; font-style: normal;} " +
                "html, body {\n" +
                "  margin: 0;\n" +
                "  padding: 0;\n" +
                "\n" +
                "}\n" +
                "body { padding-bottom: 20px; }\n" +
                "* {\n" +
                "  font-family: 'Proxima Nova Regular' !important;\n" +
                "  font-size: 14px !important;\n" +
                "  line-height: 1.4;\n" +
                "} " +
                "h1 {\n" +
                "  font-family: 'Soho Gothic Pro Regular' !important;\n " +
                "font-weight: normal; font-style: normal; font-size: 18px !important; text-transform: uppercase;\n " +
                " line-height: 1.4; \n " +
                "color: #727272; padding-bottom: 8px; margin-bottom: 8px; border-bottom: 1px solid #dddddd;\n" +
                "}" +
                " *:first-child { margin-top: 0 !important; padding-top: 0 !important; } " +
                "*:last-child { margin-bottom: 0 !important; padding-bottom: 0 !important; } \n" +
                "ul {\n" +
                "  margin: 0;\n" +
                "  padding: 0;\n" +
                "  padding-left: 18px\n" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>"
                + string +
                "<script>" +
                "function resizeEvent(e) { Android.setHeight(Math.max(document.body.scrollHeight,document.body.offsetHeight,document.documentElement.clientHeight,document.documentElement.scrollHeight,document.documentElement.offsetHeight)); }; " +
                "window.addEventListener('resize', resizeEvent); " +
                "window.addEventListener('DOMContentLoaded', resizeEvent);" +
                "</script>" +
                "</body>" +
                "</html>";

        return string;
    }

    /**
     * Html.fromHtml calls handleTag for tags it does not render itself, once as each tag opens and
     * once as it closes.
     */
    static class TagHandler implements Html.TagHandler {
        /**
         * True when the next li call is an opening one; it flips on every li call instead of
         * reading the opening flag, so it relies on strict open-close pairs.
         */
        boolean first = true;
        /**
         * Set on both opening and closing list tags; it stays null until a ul or ol appears, so an
         * earlier li throws NullPointerException at parent.equals.
         */
        String parent = null;
        /**
         * index starts again at 1 with every opening ol.
         */
        int index = 1;

        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equals("ul")) parent = "ul";
            else if (tag.equals("ol")) {
                parent = "ol";
                if (opening) index = 1;
            }
            if (tag.equals("li")) {
                if (parent.equals("ul")) {
                    if (first) {
                        output.append("\n\t•");
                        first = false;
                    } else {
                        first = true;
                    }
                } else {
                    if (first) {
                        // An ol with two items appends a newline, a tab and "1. ", then the same
                        // with "2. "; a ul item gets a bullet with no trailing space.
                        output.append("\n\t"+index+". ");
                        first = false;
                        index++;
                    } else {
                        first = true;
                    }
                }
            }
        }
    }

}
