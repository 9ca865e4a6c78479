/*
 * Rotates the held image by the entered angle when the rotate button is pressed, and also serves
 * other adapters through externalRotationCall. An empty or zero angle is skipped.
 * controlRotationExecution validates the angle and runs internalRotationCall, then
 * executePostRotation. Both entry points set callIndex and outputOption and then delegate to
 * executeRotation. getAngleFromText fills the shared fields hdIndex, adjhdIndex and angleValue, so
 * it must run before adjustScaleAndSlider, the image rotation, the display and
 * executePostRotation, which all read them. After an additive rotation, executePostRotation
 * reapplies a non-default scale through the scale adapter and writes scale and slider data before
 * finishing.
 */
package pdf.adapter;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Text;

import pdf.controller.PathAndImageKeyController;
import pdf.helper.AdapterProcessingHelper;
import pdf.helper.CanvasHelper;
import pdf.holder.AdapterProcessingStatusHolder;
import pdf.holder.AngleHolder;
import pdf.holder.BufferedImageHolder;
import pdf.holder.OptionHolder;
import pdf.holder.ScaleHolder;
import pdf.holder.SliderHolder;
import pdf.processor.image.RotationImageProcessor;
import pdf.utility.Outputter;
import pdf.utility.Utility;

//
//   回転角度をチェックし回転処理を実行する
//   回転角度値が空または0.0の場合は、何もせずに終了する
//
//  JPEG/PDFファイル種類として処理を行う
//   回転角度を計算、またLabelに表示する
//   回転角度を使ってbufferedImageを回転して保存する
//   bufferedImageからリサイズイメージを作成して、Canvasに表示する
//
public class RotationButtonSelectionAdapter extends BaseSelectionAdapter {
	private Canvas canvas;
    private Text angleText;
    private String angleValue;
    /**
     * Rotation type parsed from the text; 1 is additive and 2 clears scale and slider.
     */
    private int hdIndex;
    /**
     * Type used to pick the source image key; it equals hdIndex except that type 1 becomes 2.
     */
    private int adjhdIndex;
    /**
     * 1 tells the resize step that scaling follows, so it must not redraw the canvas itself.
     */
    private int postExeFlag;
    /**
     * 0 for the button or Enter path, 1 for externalRotationCall.
     */
    private int callIndex;
    private int outputOption;
	private ScaleButtonSelectionAdapter scalebsa;
	private MoveButtonSelectionAdapter movebsa;
	
	@Override
	public void widgetSelected( SelectionEvent e ) {
		// A negative result means another operation is running, so the click is ignored.
		if( AdapterProcessingStatusHolder.checkProcessing() < 0 ) {
			return;
		}
		AdapterProcessingStatusHolder.setStartStatus( "rotation" );
		controlRotationExecution();
	}
	
	public void controlRotationExecution() {
		//出力バッファ
		StringBuilder outsb = new StringBuilder();
		int execount = 0;
		try {
			// Becomes true for an empty text or for a number equal to zero, such as "0.00".
			// Non-numeric text leaves it false and is rejected later by getAngleFromText.
			boolean angleCheck = false;
			String angleTextValue = AngleHolder.getAngleTextValue();
			if( "".equals( angleTextValue )) {
				angleCheck = true;
			} else {
				if( Utility.checkBigDecimal( angleTextValue )) {
					if( 0.0 == Float.parseFloat( angleTextValue )) {
						angleCheck = true;
					}
				}
			}
			if( angleCheck ) {
				Outputter.writeMessage( "☆入力角度がゼロなので回転処理はパスしました。" );
				return;
			}
			// execount becomes 1 only after the rotation returned 0. An exception thrown during
			// the later scaling is then reported as "scale" rather than "rotation".
			int rotexeResult = internalRotationCall( outsb );
			if( rotexeResult == 0 ) {
				execount++;
				executePostRotation( outsb );
			}
		} catch( Exception ex ) {
			if( execount == 0 ) {
				exception( "rotation", ex );
			} else {
				exception( "scale", ex );
			}
		} finally {
			// Clears the processing status on every exit, including the zero-angle return.
			AdapterProcessingStatusHolder.setFinishStatus();
		}
	}
	
	public int internalRotationCall( StringBuilder outsb ) throws Exception {
		// With callIndex 0, the rotation type is read from the text, and executeRotation updates
		// the holders and writes angle data instead of calling finish.
		callIndex  = 0;
		outputOption = 1; //出力選択を指定する
		return executeRotation( null, outsb  ); 
	}

	public int externalRotationCall () throws Exception {
		// Passes "0" as the angle argument and a null buffer. That is acceptable because with
		// callIndex 1 executeRotation calls finish and never touches outsb.
		callIndex  = 1;
		outputOption = 0; //出力選択を指定する
		return executeRotation( "0", null  ); 
	}

	public int executeRotation( String inAnglealue, StringBuilder outsb ) throws Exception {
		//処理開始
		setAdapterKey( "rotation" );
		int sresult = start( outputOption );
		//続行チェック
		if( -10 > Outputter.checkStartPage( sresult, "process" )) {
			return -1;
		}

		//角度をHOLDER(TEXT)から取得する
		hdIndex = getAngleFromText( inAnglealue );
		if( -10 > hdIndex ) {
			return -1;
		}

		// Must follow getAngleFromText, because it depends on hdIndex being set.
		adjustScaleAndSlider();

		//bufferedImageを回転して保存する
		int presult = rotateJpegAndSaveBufferedImage( Float.parseFloat( angleValue ));
		Outputter.outResultMessageOfProcessing( presult );
		if( -10 > presult ) {
			return -1;
		}

		//後続処理(倍率処理)の有無に応じてフラグを設定
		postExeFlag = 1; //ADD PROC 0:no 1:yes
		String totalScale = ScaleHolder.getStringTotalScale();
		// Scaling follows only for type 1 with a scale other than "1.00". Type 1 at "1.50" keeps
		// the flag at 1, while any other type gives 0.
		if(( 1 != hdIndex ) || ( "1.00".equals( totalScale ))) {
			postExeFlag = 0;
		}
		//temp BufferedImageを表示する
		presult = displayResizedImageUsingSavedBufferedImage( PathAndImageKeyController.getJpegTempKey() );
		Outputter.outResultMessageOfProcessing( presult );
		if( -10 > presult ) {
			return -1;
		}

		if( callIndex == 0 ) {
			updateHolderValue( inAnglealue );
			AdapterProcessingHelper.outAngleData( outsb );
		} else {
			finish( "", 0 );
		}
		return 0;
	}

	public void executePostRotation( StringBuilder outsb ) throws Exception {
		//
		//bufferedImageから処理して表示する
		//
		if( 1 == hdIndex ) {

			// A scale other than "1.00" adds 1 and a nonzero slider position adds 2. So scale
			// "2.00" with the slider at (5,0) gives 3. Cases 1 and 3 rescale, while 0 and 2 only
			// lead to the slider reset below.
			int addprocCount = 0;
			String totalScale = ScaleHolder.getStringTotalScale();
			if( !"1.00".equals( totalScale )) {
				addprocCount++;
			}
			int[] lastPosition = SliderHolder.getLastPosition();
			if(( lastPosition[0] != 0 )
			|| ( lastPosition[1] != 0 )) {
				addprocCount += 2;
			}

			//回転後の画像キーをセットする
			String rotationKey = PathAndImageKeyController.getRotationOperationResultKey();
			AdapterProcessingHelper.setLastOperation( "rotation" );
			// The special key stays set only for the scaling call and is cleared right after it.
			BufferedImageHolder.setSpecialBufferImageMapKey( rotationKey );

			switch( addprocCount ) {
			case 0:
				break;

			case 1:
				executeScaling( totalScale, outsb );
				break;

			case 2:
				break;

			case 3:
				executeScaling( totalScale, outsb );
				break;
			}

			//画像キーはクリアしておく
			BufferedImageHolder.setSpecialBufferImageMapKey( null );
		}
		//
		// 倍率と表示スライダの情報を出力し、スライダを中心に戻す
		//
		AdapterProcessingHelper.outScaleData( outsb );
		// The slider data is written after this reset, so it reports the centered position.
		SliderHolder.setZeroPosition();
		AdapterProcessingHelper.outSliderData( outsb );
		//処理結果を出力して終了する
		finish( outsb.toString(), 1 );
	}

	//////////////////////////////////////////////////////////////////
	//
	//   SUBROUTINE
	//
	/////////////////////////////////////////////////////////////////
	//
	//  角度をHOLDER(TEXT)から取得する
	//
	protected int getAngleFromText( String inAngleValue ) {
		//文字列で取得して
		String angleTextValue = AngleHolder.getAngleTextValue( inAngleValue );
		//テキスト内容をチェックする
		if( -10 > Outputter.nullCheckText( angleTextValue, "rotation" )) {
			// Both error codes are below -10, so executeRotation treats them as a stop.
			return -11;
		}
		//回転種類と角度値に分離する
		String[] inputTypeValue = PathAndImageKeyController.getSelectionIndex( angleTextValue, "0" );
		//角度の符号を調整する
		inputTypeValue[1] = AngleHolder.changeSignAngle( inputTypeValue[1] );
		//数値チェック
		if( -10 > Outputter.checkBigDecimal( inputTypeValue[1] )) {
			return -12;
		}
		if( callIndex == 0 ) {
			// Only the internal call trusts the type from the text. The external call always uses
			// 1.
			hdIndex = Integer.parseInt( inputTypeValue[0] ); //回転種類
		} else {
			hdIndex = 1; //外部呼出は加算扱い
		}
		adjhdIndex = hdIndex;
		angleValue = inputTypeValue[1]; //回転角度　TEXT入力値から
		if( 1 == hdIndex ) {
			// Type 1 selects image key 2, and its angle becomes the cumulative total.
			adjhdIndex = 2; //加算
			//回転角度　加算
			float totalangle = Float.parseFloat( angleValue ) + AngleHolder.getTotalAngle();
			angleValue = String.valueOf( totalangle );
		}
		return hdIndex;
	}
	
	//
	//  倍率調整(回転種類が2の場合は倍率とスライダをクリアする)
	//
	protected void adjustScaleAndSlider() {
		// Type 2 treats the rotation as a fresh setting, so the earlier scale and slider no longer
		// apply.
		if( 2 == hdIndex ) {
			//倍率クリアー(再設定扱い)
			ScaleHolder.clearTotalScale();
			//スライダクリアー(再設定扱い)
			SliderHolder.clearSlider();
		}
	}

	//
	//   処理結果をHOLDERに設定し表示する
	//
	protected void updateHolderValue( String inAngleValue ) {

		//回転種類に応じて回転角度を更新する
		AngleHolder.updateTotalAngleUsingHeadKey( hdIndex );

		//数字TEXTからの回転角度をセットする
		AngleHolder.updateTotalAngleFromText( inAngleValue );

		// Once the totals have been updated from the type and the text, the angle, scale and
		// slider totals are stored under the "rt" head key.
		AngleHolder.setTotalAngleByHeadKey( "rt" );
		//回転角度を表示する
		AngleHolder.displayTotalAngleToLabel();

		ScaleHolder.setTotalScaleByHeadKey( "rt" );

		SliderHolder.setLastSliderByHeadKey( "rt" );
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	//
	// 回転後の倍率処理を実行する
	//
	//////////////////////////////////////////////////////////////////////////
	protected void executeScaling( String totalScale, StringBuilder outsb ) throws Exception {
		//倍率クリアー(再設定扱い)
		ScaleHolder.clearTotalScale();
		// Kept separate so that the scale adapter's output does not enter outsb.
		StringBuilder scalesb = new StringBuilder();
		scalebsa.externalScalingCall( totalScale, scalesb );
		//積み上げではなくセットする
		ScaleHolder.setTotalScale( totalScale );
		
		// Restores "rotation" as the last operation after the scaling call.
		AdapterProcessingHelper.setLastOperation( "rotation" );
	}
	
	//
	//   保存されているbufferedImageを回転してtempに保存する
	//
	protected int rotateJpegAndSaveBufferedImage( float angle ) throws Exception {
		//画像キーと対応画像の判定
		String tempKey = PathAndImageKeyController.getJpegTempKey();
		String imageKey = PathAndImageKeyController.getImageKey( adjhdIndex );
		// A missing key or buffer returns -11, which aborts executeRotation.
		if(( imageKey == null ) 
		|| ( !BufferedImageHolder.isBufferExist( imageKey ))) {
			return -11;
		}
		//回転処理と保存
		RotationImageProcessor io = new RotationImageProcessor();
		io.rotateJpeg( imageKey, tempKey, angle );
		return 0;
	}
	//
	//   保存したbufferedImageからリサイズイメージをつくり表示する
	//
	protected int displayResizedImageUsingSavedBufferedImage( String imageKey ) throws Exception {
		int readDisplayOption = OptionHolder.getReadDisplayOption();
		RotationImageProcessor iop = new RotationImageProcessor( "rotation", imageKey, readDisplayOption );
		Image resizedImage = iop.createResizedImageUsingSavedBufferedImage( callIndex, postExeFlag ); 
		if( resizedImage == null ) {
			return -11;
		} else {
			// Skips the redraw when postExeFlag is 1, because executePostRotation scales
			// afterwards.
			if( postExeFlag == 0 ) {
				CanvasHelper.redrawAndaddListener( resizedImage );
			}
		}
		return 0;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public Text getAngleText() {
		return angleText;
	}

	public void setAngleText( Text angleText ) {
		this.angleText = angleText;
	}
	public ScaleButtonSelectionAdapter getScalebsa() {
		return scalebsa;
	}
	public void setScalebsa(ScaleButtonSelectionAdapter scalebsa) {
		this.scalebsa = scalebsa;
	}

	public MoveButtonSelectionAdapter getMovebsa() {
		return movebsa;
	}

	public void setMovebsa( MoveButtonSelectionAdapter movebsa ) {
		this.movebsa = movebsa;
	}
}
