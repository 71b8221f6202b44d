/*
 * Reads a notices XML stream with a pull parser into a list of maps, one map per notice. parse
 * sets the shared parsing flag, then parseHeader reads Count up to the first MessageData start
 * tag. parseMessage is then called Count times, and each call consumes one MessageData block.
 * Inside a block, titles and contents are grouped by LanguageCd under notice_msg_title and
 * notice_msg_content, and any other element is stored by its tag name. Every loop, readText
 * included, stops once any of them reaches the end of the document and clears parsing.
 */
package jp.co.velmetia.picutecommon.control.camera;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * 注意事項データのパースをするパーサーの親クラスです。<br>
 *
 */
public class NoticeParser {
    /** 注意事項件数 */
    protected int noticeCount;

    /** 文字列のパース中有無 */
    protected boolean parsing;

    /**
     * 注意事項ヘッダー情報のパースを行います。<br>
     * 現在のところ注意事項ヘッダーから取得できるのは注意事項の件数情報のみです。<br>
     * @param parser パーサー
     * @throws IOException IOエラー
     * @throws XmlPullParserException XML解析失敗時
     */
    private void parseHeader(XmlPullParser parser) throws IOException, XmlPullParserException {
        String tagName;
        String text;

        while (parsing) {
            switch (parser.next()) {
            case XmlPullParser.START_TAG:
                tagName = parser.getName();
                // Returning here leaves the parser just past the first MessageData start tag, so
                // the first parseMessage call begins inside that block.
                if ("MessageData".equals(tagName)) {
                    // メッセージデータの開始でヘッダーのパースを終了
                    return;
                } else if ("CameraNotice".equals(tagName)) {
                    // カメラメッセージの場合は無視
                    break;
                } else {
                    // それ以外のタグの場合はテキスト読み取りへ
                    text = readText(parser);
                }

                // readText has already consumed the Count end tag. A value that is not a decimal
                // integer, or null from an empty element, makes parseInt throw
                // NumberFormatException, which parse does not catch.
                if ("Count".equals(tagName)) {
                    // 注意事項件数取得
                     noticeCount = Integer.parseInt(text);
                }
                break;
            case XmlPullParser.IGNORABLE_WHITESPACE:
                // 処理に関係ない空白や空行の場合は無視
                break;
            case XmlPullParser.END_TAG:
                break;
            case XmlPullParser.END_DOCUMENT:
                parsing = false;
                break;
            default:
                break;
             }
        }
    }

    /**
     * 注意事項のパースを行います。<br>
     * ヘッダーパース後にこのメソッドが呼ばれます。<br>
     * @param parser パーサー
     * @return メッセージ情報
     * @throws IOException IOエラー
     * @throws XmlPullParserException XML解析失敗時
     */
    private Map parseMessage(XmlPullParser parser) throws IOException, XmlPullParserException {
        String tagName;
        Map result = new HashMap();
        Map titleClass = new HashMap();
        Map contentClass = new HashMap();
        String text = null;
        String content = null;
        String title = null;
        String langCd = null;

        while (parsing) {
            switch (parser.next()) {
            case XmlPullParser.START_TAG:
                // MessageData and Message start tags are skipped so that their children come next;
                // for any other tag, the text is read, and reading it also consumes the tag's end
                // tag.
                tagName = parser.getName();
                // 各タグの内部
                if ("MessageData".equals(tagName) || "Message".equals(tagName)) {
                    // メッセージデータ、メッセージの場合は無視
                    break;
                } else {
                    // それ以外のタグの場合はテキスト読み取りへ
                    text = readText(parser);
                    // readText gives null for an empty element, so the element is stored as an
                    // empty string.
                    if (text == null) {
                        text = "";
                    }
                    // A text that starts with the literal ![CDATA[ loses that prefix and its last
                    // two characters: ![CDATA[Hello]] becomes Hello.
                    if (text != null && text.startsWith("![CDATA[")) {
                        text = text.substring("![CDATA[".length());
                        text = text.substring(0, text.length() - "]]".length());
                    }
                }

                // LanguageCd, Title and MessageContent are held until the Message end tag; any
                // other element goes straight into result, where a repeated tag name overwrites
                // the earlier value.
                if ("LanguageCd".equals(tagName)) {
                    // 言語コード取得
                    langCd = text;
                } else if ("Title".equals(tagName)) {
                    // 注意事項タイトル取得
                    title = text;
                } else if ("MessageContent".equals(tagName)) {
                    // 注意事項内容取得
                    content = text;
                } else {
                    // 上記以外のタグ
                    result.put(tagName, text);
                }
                break;
            case XmlPullParser.IGNORABLE_WHITESPACE:
                // 処理に関係ない空白や空行の場合は無視
                break;
            case XmlPullParser.END_TAG:
                tagName = parser.getName();
                // At each Message end, the title and content are filed under the language code;
                // for example, LanguageCd ja with Title T adds ja=T to the title map. A blank code
                // drops the pair, and all three values are reset to empty for the next Message.
                if ("Message".equals(tagName)) {
                    if (StringUtils.isNotBlank(langCd)) {
                        titleClass.put(langCd, title);
                        contentClass.put(langCd, content);
                    }
                    langCd = "";
                    title = "";
                    content = "";
                }
                // The MessageData end tag closes the notice: both language maps are attached, one
                // more event is read past the tag, and the map is returned.
                if ("MessageData".equals(tagName)) {
                    result.put("notice_msg_title", titleClass);
                    result.put("notice_msg_content", contentClass);
                    parser.next();
                    return result;
                }
                break;
            case XmlPullParser.END_DOCUMENT:
                parsing = false;
                break;
            default:
                break;
             }
        }
        // Reached only when the document ends first; the map then lacks both language keys.
        return result;
    }

    /**
     * パーサーからテキストを読み込むメソッドです。
     * @param parser パーサー
     * @return 注意事項データ
     * @throws IOException IOエラー
     * @throws XmlPullParserException XML解析失敗時
     */
    protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Returns the last text event seen before the first end tag. Nested start tags are
        // skipped, so for <A>x<B>y</B></A> it returns y and leaves </A> for the caller. It returns
        // null for an empty element or when the document ends.
        String result = null;
        while (parsing) {
            switch (parser.next()) {
            case XmlPullParser.TEXT:
                result = parser.getText();
                break;
            case XmlPullParser.START_TAG:
                break;
            case XmlPullParser.END_TAG:
                return result;
            case XmlPullParser.END_DOCUMENT:
                parsing = false;
                break;
            default:
                break;
            }
        }

        return result;
    }

    /**
     * 注意事項XMLをパースするメソッド<br>
     * @param message メッセージXML
     * @return メッセージ
     */
    @SuppressWarnings("unchecked")
    public List parse(InputStream message) {
        XmlPullParser parser;
        List noticeList = null;
        Map msgList;

        // A null stream, or an XML, IO or security error, gives null.
        if (message == null) {
            return null;
        }

        try
        {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(message, "UTF-8");
            // The flag must be true before the helpers run, because all their loops test it.
            parsing = true;
            parseHeader(parser);
            noticeList = new ArrayList(noticeCount);

            // If the document ends before Count blocks have been read, parsing is false and each
            // remaining call at once returns an empty map, which is still added. A successful
            // parse therefore yields Count maps.
            for (int i = 0; i < noticeCount; i++) {
                msgList = parseMessage(parser);
                if (msgList != null) {
                    noticeList.add(msgList);
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            noticeList = null;
        } catch (IOException e) {
            e.printStackTrace();
            noticeList = null;
        } catch (SecurityException e) {
            e.printStackTrace();
            noticeList = null;
        }

        return noticeList;
    }
}
