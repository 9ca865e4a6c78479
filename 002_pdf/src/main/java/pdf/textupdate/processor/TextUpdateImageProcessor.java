/*
 * Renders the current PDF page to an image with PDFBox and shows a scaled, shifted view of it on
 * an SWT Canvas. doDisplayOperation resets the view, renders the page named by PageDataHolder into
 * bufimage and calls display. The button handlers only change the shared offset (imageposx,
 * imageposy) or scale (imagescalex, imagescaley) by the configured steps and call display again,
 * with no new rendering; the right-edge button stops the image's right edge at three quarters of
 * the canvas width. display fits the page into the canvas by aspect ratio, applies scale and
 * offset, draws into a canvas-sized buffer, and passes an SWT image, made through an in-memory
 * JPEG, to CanvasHelper. Display, canvas, canvas size, DPI and steps come from setters and must be
 * set before the first display.
 */
package pdf.textupdate.processor;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.AreaAveragingScaleFilter;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;

import pdf.helper.CanvasHelper;
import pdf.textupdate.bean.PageDataHolder;
import pdf.textupdate.bean.UpdateData;
import pdf.textupdate.constant.TextUpdateMessageConstantHolder;
import pdf.textupdate.utility.TextUpdateOutputter;

/**
 * このクラスは添付イメージに関する処理を担当します。<br>
 * (主にPDFBoxなどの機能を利用して、PDFデータから画像を取得し、Canvasクラスに配置して表示します。)<br>
 * BufferedImageの表示データを元に、Canvasに貼り付けるImageを最終的に表示します
 * ＊１ページをCanvasに表示して、その上に対するＧＵＩ操作を行います。
 */
public final class TextUpdateImageProcessor {

    /**
     * ディスプレイ変数(画像表示に必須)<br>
     */
    private static Display display;

    /**
     * メインテキストエリア<br>
     */
    private static StyledText mtext;

    /**
     * ボタンマップです。<br>
     */
    private static Map<String, Button> buttonMap;

    /**
     * Canvas
     * 表示に必須
     */
    private static Canvas canvas;

    /**
     * キャンバス幅
     */
    private static int canvasWidth;

    /**
     * キャンバス高さ
     */
    private static int canvasHeight;

    /**
     * イメージ位置
     */
    private static int imageposx;

    /**
     * イメージ位置
     */
    private static int imageposy;

    /**
     * イメージスケール
     */
    private static float imagescalex;

    /**
     * イメージスケール
     */
    private static float imagescaley;

    // 導出データ
    /**
     * Pdf文書から生成されたイメージ
     */
    private static BufferedImage bufimage;

    /**
     * 保存されているbufimageに対応するPageNumber。<br>
     * もし画面表示で変更された場合は再読込が必要になる。<br>
     * ＊PageDataHolder.getPageNumberとの相互関係<br>
     */
    private static int bufimagePageno = 0;

    /**
     * 表示時の位置移動量<br>
     */
    private static int posintervalx;

    /**
     * 表示時の位置移動量<br>
     */
    private static int posintervaly;

    /**
     * 表示時の拡大縮小率<br>
     */
    private static float scaleintervalx;

    /**
     * 表示時の拡大縮小率<br>
     */
    private static float scaleintervaly;

    /**
     * Pdf文書からイメージ生成時のDPI
     */
    private static int pdfdpi;

    // 表示処理
    public static void doDisplayOperation() throws Exception {
        // A start message is shown while the page renders and is cleared at the end.
        TextUpdateOutputter.writeMessage(TextUpdateMessageConstantHolder.getTextimagestartmessage());

        // 画面表示データをクリア
        // PDFBoxを用いて現在のページイメージをBufferedImageに貼り付ける
        clearOperationData();
        // The page number is stored first because readPdfAndCreateJpegBufferedImage renders
        // bufimagePageno, not PageDataHolder's value directly.
        bufimagePageno = PageDataHolder.getPageNumber();
        bufimage = readPdfAndCreateJpegBufferedImage();

        // Canvas上にイメージをプロットします。
        display();

        // ボタン状況を変更
        UpdateData.setButtonForDisplay();

        TextUpdateOutputter.writeMessage("");
    }

    /**
     * PDFの現在のページを描画して、BufferedImageとして取得します
     */
    public static BufferedImage readPdfAndCreateJpegBufferedImage() throws Exception {
        // 対象PDFのファイルパスを取得する
        String filepath = PageDataHolder.getFilepath();

        // ファイルを読み込みPDDocumentを取得します
        PDDocument doc = PageDataHolder.createPDDocument(filepath);

        BufferedImage bim;
        // PDFBox takes a zero-based page index. At 72 DPI one point becomes one pixel, so an A4
        // page of 595x842 points renders to 1190x1684 pixels at 144 DPI.
        try {
            // PDFのレンダラを生成します
            PDFRenderer pdfRenderer = new PDFRenderer(doc);

            // グレースケール8ビットならImageType.GRAY
            bim = pdfRenderer.renderImageWithDPI(bufimagePageno, pdfdpi, ImageType.RGB);
        } finally {
            // Closing in finally releases the document even when rendering throws; the
            // BufferedImage that is returned is kept after the close.
            doc.close();
        }
        return bim;
    }

    // STEP0 共通処理群
    // 初期化処理
    public static void clearOperationData() {
        // Offset 0,0 and scale 1 show the fitted page at the top-left corner.
        imageposx = 0;
        imageposy = 0;
        imagescalex = 1;
        imagescaley = 1;
    }

    // STEP0 各ボタン別・スクロールバー操作別事前処理
    // 拡大ボタン
    public static void doPlusOperationData() throws Exception {
        // Scaling compounds: with a step of 1.25, two presses give 1.5625, and the minus button
        // divides, so plus then minus returns to the same scale up to float rounding.
        imagescalex = imagescalex * scaleintervalx;
        imagescaley = imagescaley * scaleintervaly;

        // 変更後のイメージを表示
        display();
    }

    // 縮小ボタン
    public static void doMinusOperationData() throws Exception {
        imagescalex = imagescalex / scaleintervalx;
        imagescaley = imagescaley / scaleintervaly;

        // 変更後のイメージを表示
        display();
    }

    // 左エッジボタン（単に原点に移動）
    public static void doLeftEdgeOperationData() throws Exception {
        // Offset 0 aligns the left edge of the image with the left edge of the canvas.
        imageposx = 0;

        // 変更後のイメージを表示
        display();
    }

    // 左ボタン
    public static void doLeftOperationData() throws Exception {
        // The offset is where the image's top-left corner is drawn. Adding moves the picture right
        // and shows more of its left side, and the right button subtracts, so scrolling right
        // gives negative offsets; no bound is applied here.
        imageposx = imageposx + posintervalx;

        // 変更後のイメージを表示
        display();
    }

    // 右ボタン
    public static void doRightOperationData() throws Exception {
        imageposx = imageposx - posintervalx;

        // 変更後のイメージを表示
        display();
    }

    // 右端ボタン
    public static void doRightEdgeOperationData() throws Exception {
        // イメージ自体の幅を算出（display と同じく縦横比を保って Canvas に収めた幅から）
        float swd = Math.min(canvasWidth, (int) (canvasHeight * ((float) bufimage.getWidth() / bufimage.getHeight()))) * imagescalex;

        // 原点位置をマイナスの形で保持しているので，imageposxが取り得る最小値を求める．
        // 端と端を合わせるのではなく，キャンバス幅の75%の位置までを表示する
        int evalpt = (int) -(swd - canvasWidth * 3 / 4);

        // 評価点と比較して，小さい方をセットします．
        imageposx = Math.min(0, evalpt);

        // 変更後のイメージを表示
        display();
    }

    // 上端ボタン
    public static void doTopOperationData() throws Exception {
        // Offset 0 aligns the top of the page with the top of the canvas.
        imageposy = 0;

        // 変更後のイメージを表示
        display();
    }

    // 上ボタン
    public static void doUpOperationData() throws Exception {
        // As on the x axis, adding moves the picture down and the down button subtracts.
        imageposy = imageposy + posintervaly;

        // 変更後のイメージを表示
        display();
    }

    // 下ボタン
    public static void doDownOperationData() throws Exception {
        imageposy = imageposy - posintervaly;

        // 変更後のイメージを表示
        display();
    }

    /**
     * イメージスケールとPositionから、最終的に表示するイメージを取得し、Canvasに描画<br>
     */
    public static void display() throws Exception {
        // WIDTHを基準にCanvasの大きさに収めます
        int cvwidth = canvasWidth;

        // アスペクト比を維持した状態で高さを算出します。
        int cvheight = (int) (cvwidth * ((float) bufimage.getHeight() / bufimage.getWidth()));

        // 高さがCanvasを超える場合は高さを基準にします。
        if (cvheight > canvasHeight) {
            // Example: a canvas of 800x600 and a page of 1000x1414 give a height of 1131 by width,
            // which exceeds 600, so the fit switches to 424x600.
            cvwidth = (int) (canvasHeight * ((float) bufimage.getWidth() / bufimage.getHeight()));
            cvheight = canvasHeight;
        }

        // スケールを反映した描画サイズで縮尺します（幅は縦横比を保って求めた cvwidth から）
        int imageWidth = (int) (cvwidth * imagescalex);
        // The scale applies to the fitted size; at scale 2 the example page becomes 848x1200, and
        // only the part that lands inside the canvas after the offset is visible.
        int imageHeight = (int) (cvheight * imagescaley);
        // AreaAveragingScaleFilter resamples by averaging source pixels, and Toolkit builds an AWT
        // Image from the filtered source.
        ImageFilter filter = new AreaAveragingScaleFilter(imageWidth, imageHeight);
        ImageProducer pd = new FilteredImageSource(bufimage.getSource(), filter);
        Image gdImage = Toolkit.getDefaultToolkit().createImage(pd);

        // 以降の描画処理。サイズはCanvasサイズ
        BufferedImage gdbufImage = new BufferedImage(canvasWidth, canvasHeight, BufferedImage.TYPE_INT_RGB);
        // The target is always canvas-sized; areas the image does not cover stay black, because a
        // new TYPE_INT_RGB image starts with zero pixels.
        Graphics2D ghs2ddraw = null;
        ghs2ddraw = gdbufImage.createGraphics();

        // ここで貼り付けられるだけで、実際の画面への表示は、
        // Canvasコントロールの表示処理の中で保持しているイメージを表示するので、保持Imageを変更し、かつ、その変更した画面全体を再描画
        ghs2ddraw.drawImage(gdImage, imageposx, imageposy, null);

        // Canvas描画＆イベント還元
        org.eclipse.swt.graphics.Image image = changeBufferImageToSwtImage(gdbufImage);
        // CanvasHelper takes the SWT image and redraws the canvas with it.
        CanvasHelper.redrawAndaddListener(image, canvas);
    }

    // BufferedImage -> SWT Image
    public static org.eclipse.swt.graphics.Image changeBufferImageToSwtImage(BufferedImage bufImage) throws Exception {
        // A null input gives a null image without encoding.
        if (bufImage == null) {
            return null;
        }
        bufImage.flush();

        // メモリ上にByteArrayのOutputStreamを保持
        ByteArrayOutputStream bos = null;
        BufferedOutputStream bfos = null;
        org.eclipse.swt.graphics.Image image = null;

        try {
            bos = new ByteArrayOutputStream();
            bfos = new BufferedOutputStream(bos);
            // The buffer is encoded as JPEG into memory and then decoded by SWT against display,
            // so display must be set before this runs.
            ImageIO.write(bufImage, "jpeg", bfos);
            bfos.flush();
            byte[] imgbyte = bos.toByteArray();

            // JPEGのバイト列からSWTのImageを生成します
            image = new org.eclipse.swt.graphics.Image(display, new ByteArrayInputStream(imgbyte));
        } finally {
            // If closing the streams throws, the image built so far is returned, which is null
            // when construction never finished.
            try {
                bfos.close();
                bos.close();
            } catch (Exception ignore) {
                // 閉じるエラー時はその時点のイメージを返す
                return image;
            }
        }

        return image;
    }

    public static Display getDisplay() {
        return display;
    }

    public static void setDisplay(Display display) {
        TextUpdateImageProcessor.display = display;
    }

    public static int getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * display sizes its drawing buffer from canvasWidth and canvasHeight, so these should match
     * the canvas.
     */
    public static void setCanvasWidth(int canvasWidth) {
        TextUpdateImageProcessor.canvasWidth = canvasWidth;
    }

    public static int getCanvasHeight() {
        return canvasHeight;
    }

    public static void setCanvasHeight(int canvasHeight) {
        TextUpdateImageProcessor.canvasHeight = canvasHeight;
    }

    public static BufferedImage getBufimage() {
        return bufimage;
    }

    public static void setBufimage(BufferedImage bufimage) {
        TextUpdateImageProcessor.bufimage = bufimage;
    }

    public static StyledText getMtext() {
        return mtext;
    }

    public static void setMtext(StyledText mtext) {
        TextUpdateImageProcessor.mtext = mtext;
    }

    public static Map<String, Button> getButtonMap() {
        return buttonMap;
    }

    public static void setButtonMap(Map<String, Button> buttonMap) {
        TextUpdateImageProcessor.buttonMap = buttonMap;
    }

    public static int getPosintervalx() {
        return posintervalx;
    }

    /**
     * Pixels moved per left or right press; a value of 0 turns those buttons into redraws only.
     */
    public static void setPosintervalx(int posintervalx) {
        TextUpdateImageProcessor.posintervalx = posintervalx;
    }

    public static int getPosintervaly() {
        return posintervaly;
    }

    public static void setPosintervaly(int posintervaly) {
        TextUpdateImageProcessor.posintervaly = posintervaly;
    }

    public static float getScaleintervalx() {
        return scaleintervalx;
    }

    /**
     * Factor per zoom press; a value of 1 leaves the scale unchanged, and 0 would make the minus
     * button divide by zero.
     */
    public static void setScaleintervalx(float scaleintervalx) {
        TextUpdateImageProcessor.scaleintervalx = scaleintervalx;
    }

    public static float getScaleintervaly() {
        return scaleintervaly;
    }

    public static void setScaleintervaly(float scaleintervaly) {
        TextUpdateImageProcessor.scaleintervaly = scaleintervaly;
    }

    public static int getPdfdpi() {
        return pdfdpi;
    }

    /**
     * Used at the next doDisplayOperation; zoom resamples the rendered bitmap and does not render
     * again, so detail at high zoom depends on this value.
     */
    public static void setPdfdpi(int pdfdpi) {
        TextUpdateImageProcessor.pdfdpi = pdfdpi;
    }

    public static Canvas getCanvas() {
        return canvas;
    }

    public static void setCanvas(Canvas canvas) {
        TextUpdateImageProcessor.canvas = canvas;
    }
}
