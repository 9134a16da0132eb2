/*
 * Wraps a paragraph into lines that fit a window width and draws them on a MIDP Graphics in one of
 * three modes: a static page whose first line the caller moves, a timed upward scroll that stops
 * at the last page, or a typewriter effect that reveals characters page by page. initAutoLines
 * must run first, because it sets the font, window size, row capacity and wrapped lines, and
 * resets the position state. drawObj is then called once per frame. The two auto modes use the
 * count field as a frame timer and set the finish flag when they are done.
 */
package com.nortator.sms.QQ;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 需要进行自动滚动文本的处理汇总
 */
public class AutoTextLineObj {

    /**
     * 当显示行数不够时，滚动显示，自动滚动到最后停止
     */
    public static final int MODE_AUTO_ROLL = 1;
    /**
     * 从起始行开始静态显示可显示的行数，由外部调整起始行
     */
    public static final int MODE_KEY = 0;
    /**
     * 逐字打印文本，打印满可显示行数后，后面文本重头开始打印
     */
    public static final int MODE_AUTO_PRINT = 2;

    /**
     * 锚点常量
     */
    public static final int LEFT_TOP = Graphics.LEFT | Graphics.TOP;
    /**
     * Each constant ORs one horizontal and one vertical Graphics flag, ready to pass as the anchor
     * argument of drawObj.
     */
    public static final int RIGHT_TOP = Graphics.RIGHT | Graphics.TOP;
    public static final int HCENTER_TOP = Graphics.HCENTER | Graphics.TOP;
    public static final int LEFT_BOTTOM = Graphics.LEFT | Graphics.BOTTOM;
    public static final int RIGHT_BOTTOM = Graphics.RIGHT | Graphics.BOTTOM;
    public static final int HCENTER_BOTTOM = Graphics.HCENTER
            | Graphics.BOTTOM;
    public static final int LEFT_BASELINE = Graphics.LEFT | Graphics.BASELINE;
    public static final int RIGHT_BASELINE = Graphics.RIGHT | Graphics.BASELINE;
    public static final int HCENTER_BASELINE = Graphics.HCENTER
            | Graphics.BASELINE;

    /**
     * Set by the constructor, so getInstance returns the first object created from then on.
     */
    public static AutoTextLineObj stat;

    /**
     * 窗口内可显示的最大行数
     */
    private int currentMaxRows;

    /**
     * 当前显示窗口的宽度，适应窗口大小所取的值为分析后的值
     */
    private int widthLine;

    /**
     * 当前显示窗口的高度，适应窗口高度所取的值为分析后的值 ,过小则采取字体高度
     */
    private int heightLine;

    /**
     * Holds one of the MODE_ constants; drawObj draws no text for any other value.
     */
    private int autoMode;

    /**
     * 总行数
     */
    private int totalLine;

    private Font font;

    /**
     * 需要进行自动滚动文本的处理汇总,对于一个段落能进行自动分析到合适的宽度高度，在不超过窗口的情况下分行显示
     */
    private AutoTextLineObj() {
        AutoTextLineObj.stat = this;
    }

    /**
     * Creates an object only while stat is empty; the constructor itself stores the new object
     * there.
     */
    public static AutoTextLineObj getInstance() {
        if (AutoTextLineObj.stat == null) {
            return new AutoTextLineObj();
        } else {
            return AutoTextLineObj.stat;
        }
    }

    public void setWidthLine(int widthLine) {
        this.widthLine = widthLine;
    }

    public int getWidthLine() {
        return widthLine;
    }

    public void setHeightLine(int heightLine) {
        this.heightLine = heightLine;
    }

    public int getheightLine() {
        return this.heightLine;
    }

    public void setCurrentMaxRows(int currentMaxRows) {
        this.currentMaxRows = currentMaxRows;
    }

    public int getCurrentMaxRows() {
        return this.currentMaxRows;
    }

    public void setTotalLine(int totalLine) {
        this.totalLine = totalLine;
    }

    public int getTotalLine() {
        return this.totalLine;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return this.font;
    }

    public void setMode(int mode) {
        this.autoMode = mode;
    }

    public int getMode() {
        return this.autoMode;
    }

    /**
     * Moving the first line also restarts printing at that line's first character, which the print
     * mode relies on after initAutoLines.
     */
    public void setBeginLine(int beginLine) {
        this.beginLine = beginLine;
        currentLine = beginLine;
        currentIdx = 0;
    }

    public int getBeginLine() {
        return this.beginLine;
    }

    /**
     * Unlike setBeginLine, this keeps currentIdx; the print mode calls it only after a line is
     * complete, when currentIdx is already 0.
     */
    public void addBeginLine(int add) {
        this.beginLine += add;
        currentLine = beginLine;
    }

    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }

    public boolean getIsFinish() {
        return this.isFinish;
    }

    /**
     * Breaks the text at each newline and wherever the next character would push the row past
     * getWidthLine, so widthLine must be set first. Null text returns null. The remainder is
     * always added, so empty text gives one empty line and a trailing newline gives a final empty
     * line.
     */
    public final String[] clipString(String string, Font font)
    {
        String[] ret = null;
        if (string != null) {
            int idx = 0, w = 0;
            // 定寸(指定宽度横向)折行+回车折行
            String sharp = string;
            Vector v = new Vector();
            char c;
            while (sharp.length() > idx) {
                c = sharp.charAt(idx);
                switch (c) {
                // The tab is replaced in place by spaces and idx does not advance, so the next
                // passes measure those spaces like ordinary characters.
                case '\t':
                    StringBuffer str = new StringBuffer(sharp);
                    str.deleteCharAt(idx);
                    str.insert(idx, "       ");
                    sharp = str.toString();
                    break;
                // The newline itself is dropped, and width counting restarts for the rest of the
                // text.
                case '\n':
                    v.addElement(sharp.substring(0, idx));
                    sharp = sharp.substring(idx + 1);
                    idx = 0;
                    w = 0;
                    break;
                default:
                    // Example: with width 30 and 10-pixel characters, "abcdef" yields "abc" then
                    // "def"; the overflowing character starts the next line rather than being
                    // lost.
                    if (w + font.charWidth(c) > getWidthLine()) {
                        v.addElement(sharp.substring(0, idx));
                        sharp = sharp.substring(idx);
                        idx = 0;
                        w = 0;
                    } else {
                        w += font.charWidth(c);
                        idx++;
                    }
                }
            }
            v.addElement(sharp);
            int n = v.size();
            ret = new String[n];
            v.copyInto(ret);
        }
        return ret;
    }

    /*
     * 输入一段文字，按窗口宽度分行，并计算窗口内可显示的行数 text--文本 font--使用的字体
     * curWinWidth--窗口宽度 curWinHeight--窗口高度 type--显示模式
     */
    public void initAutoLines(String text, Font font, int curWinWidth,
            int curWinHeight, int type) {

        // Clears the finish flag and start line so that progress from a previous text does not
        // carry over.
        setFont(font);
        setMode(type);
        setFinish(false);
        setBeginLine(0);
        // A window smaller than one row, or narrower than one wide character, is enlarged to that
        // size, so at least one row holding at least one character fits.
        if (curWinHeight < font.getHeight()) {
            setHeightLine(font.getHeight());
        } else {
            setHeightLine(curWinHeight);
        }
        if (curWinWidth < font.charWidth('哈')) {
            setWidthLine(font.charWidth('哈'));
        } else {
            setWidthLine(curWinWidth);
        }
        // Example: height 50 with a 16-pixel font gives 3 rows; the leftover pixels are unused.
        setCurrentMaxRows(getheightLine() / getFont().getHeight());
        lines = clipString(text, font);
        // When the text is null, lines becomes null and totalLine keeps its earlier value.
        if (lines != null) {
            setTotalLine(lines.length);
        }
        count = 0;
    }

    private String[] lines;
    /**
     * Frame counter advanced by each auto-mode draw call and reset whenever a new wait begins.
     */
    int count;
    private int beginLine;
    /**
     * Line and character position that the print mode is revealing.
     */
    private int currentLine;
    private int currentIdx;
    private boolean isFinish;

    /**
     * 调用时的画图处理
     */
    public void drawObj(Graphics g, int x, int y, int color, int anchor) {

        g.setColor(color);
        g.setFont(font);
        switch (this.autoMode) {
        case AutoTextLineObj.MODE_KEY:
            // Rows are stacked one font height apart from y, stopping at the window's row count or
            // at the end of the text.
            for (int i = this.beginLine; i - this.beginLine < this
                    .getCurrentMaxRows()
                    && i < this.lines.length; i++) {
                g.drawString(lines[i], x, y
                        + font.getHeight() * (i - this.beginLine), anchor);
            }
            break;
        case AutoTextLineObj.MODE_AUTO_ROLL:
            count++;
            if (!getIsFinish()) {
                for (int i = this.beginLine; i - this.beginLine < this
                        .getCurrentMaxRows()
                        && i < lines.length; i++) {
                    g.drawString(lines[i], x, y
                            + font.getHeight() * (i - this.beginLine), anchor);
                }
                // Every 25 calls the window moves down one line until the last line sits at the
                // bottom. Reaching that position restarts count, so the final page stays up for 40
                // more calls. Example: with 5 lines and 3 rows, beginLine becomes 1 at call 25 and
                // 2 at call 50, and the mode finishes 40 calls later.
                if (count % 25 == 0
                        && this.beginLine < this.lines.length
                                - this.getCurrentMaxRows()) {
                    this.beginLine++;
                    if (beginLine == this.lines.length
                            - this.getCurrentMaxRows()) {
                        count = 0;
                    }
                }
                // This also covers text that fits from the start: beginLine 0 already passes the
                // test, so drawing finishes at call 40, and nothing is drawn after that.
                if (this.beginLine >= this.lines.length
                        - this.getCurrentMaxRows() && count == 40) {
                    setFinish(true);
                }
            }
            break;
        case AutoTextLineObj.MODE_AUTO_PRINT:
            count++;
            if (!getIsFinish()) {
                for (int i = this.beginLine; i - this.beginLine < this
                        .getCurrentMaxRows()
                        && i < lines.length; i++) {
                    // Lines above the one being typed are drawn whole; lines below it are not
                    // drawn yet.
                    if (i < this.currentLine) {
                        g.drawString(lines[i], x, y
                                + font.getHeight() * (i - this.beginLine),
                                anchor);
                    }
                    if (i == this.currentLine) {
                        g.drawSubstring(lines[i], 0, currentIdx, x, y
                                + font.getHeight() * (i - this.beginLine),
                                anchor);
                        // One more character appears on every second call.
                        if (this.currentIdx != this.lines[i].length()
                                && count % 2 == 0) {
                            this.currentIdx++;
                        }
                        // A completed line moves the cursor to the next line and restarts count;
                        // an empty line completes at once.
                        if (this.currentIdx == this.lines[i].length()
                                && this.currentLine - this.beginLine < this
                                        .getCurrentMaxRows()) {
                            this.currentLine++;
                            this.currentIdx = 0;
                            count = 0;
                        }
                    }
                }
                if (this.currentLine - this.beginLine == this
                        .getCurrentMaxRows()
                        && count == 10) {
                    this.addBeginLine(this.getCurrentMaxRows());
                    if (beginLine >= totalLine) {
                        setFinish(true);
                    }
                } else if (this.currentLine == this.getTotalLine() && count == 10) {
                    setFinish(true);
                }
            }
            break;
        }
    }
}
