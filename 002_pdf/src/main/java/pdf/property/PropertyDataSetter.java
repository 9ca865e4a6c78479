/*
 * Checks a map of string-array properties and copies its entries into typed fields that the rest
 * of the program reads through getters. The constructor keeps the map. set then walks a fixed list
 * of keys and, for each one, calls checkPropertyData. That call may insert a default array into
 * the map, checks the array length, checks that each element parses as an int or float, and can
 * reject zero. set stops at the first key that fails and returns that key's name, or returns null
 * once every key has passed, so fields for keys after a failure keep their Java defaults. set also
 * applies its own checks to some keys: option values limited to 1 or 2, non-empty strings, and a
 * startup path whose directory must exist.
 */
package pdf.property;

import java.util.Map;

import pdf.utility.FileOperator;
import pdf.utility.Utility;

/**
 * Getters only reflect the properties after set has returned null. Before that, or after set has
 * returned a key name, unfilled int fields read 0, String and String[] fields read null, and the
 * preallocated int arrays hold zeros.
 */
public class PropertyDataSetter
{
  /**
   * Held by reference, not copied. set writes default arrays into this same map, so the caller
   * sees the inserted defaults afterwards. The map must also accept put whenever a key that has
   * defaults is missing.
   */
  private Map<String, String[]> pmap;
  private int fontHeight;
  private int[] shellPosition = new int[2];
  private int shellWidth;
  private int shellHeight;
  private int canvasMarginX;
  private int canvasMarginY;
  private int btnWidth;
  private int btnHeight;
  private int radioBtnWidth;
  private int pdfBtnWidth;
  private int jpegBtnWidth;
  private int txtWidth;
  private int txtHeight;
  private int sliderWidth;
  private int sliderHeight;
  private int sliderMarginX;
  private int sliderMin;
  private int sliderMax;
  private int sliderEventIncrement;
  private int sliderMousewheelIncrement;
  private int numhgrid;
  private int numvgrid;
  private int numberDispatch;
  private int dispatchLoopCount;
  private int pagenoMax;
  private int pdfdpi;
  /**
   * Filled from elements 0 to 2 of canvas_backcolor, while elements 3 to 5 go to
   * canvasSaveBackColorRGB. That key must therefore hold exactly six ints.
   */
  private int[] canvasBackColorRGB = new int[3];
  private int[] canvasSaveBackColorRGB = new int[3];
  private String startupFilePath;
  private String acrobatReaderPath;
  private String acrobatReaderParam;
  private String pdfReaderCmd;
  private String extensionName;
  private int readDisplayOption;
  /**
   * Second element of read_display_option, parsed as a float; the check rejects it when it is
   * zero.
   */
  private float cvimgratio;
  private int pdfSaveOption;
  /**
   * Second element of pdf_save_option. It is checked without the zero rule, so 0 and negative
   * values such as the default -1 pass.
   */
  private int outputPdfSizeIndex;
  private int jpegSaveOption;
  /**
   * Second element of jpeg_save_option. Its default is 0, which passes only because that key is
   * checked without the zero rule.
   */
  private int secondOptionMax;
  private int updatejpegSaveOption;
  private int updatetextSaveOption;
  private int displayjpegSaveOption;
  private int displaytextSaveOption;
  private int[] pageshellPosition = new int[2];
  private int pageshellWidth;
  private int pageshellHeight;
  private int textupdateBtnWidth;
  private int textupdateBtnHeight;
  private String returnString;
  private String textupdateExtensionName;
  private int[] updateshellPosition = new int[2];
  private int[] updateshellSize = new int[2];
  private int[] textboxshellPosition = new int[2];
  private int[] textboxshellSize = new int[2];
  /**
   * The whole array stored under permission_encoding_name, of any length. It is taken directly
   * from the map, so the map and this field refer to the same array.
   */
  private String[] permissionEncodingName;
  private String[] nopermissionEncodingName;
  private String saveKeyword;
  private int jpegPosinterval;
  private float jpegScaleinterval;
  private int textupdateCanvasMarginX;
  private int textupdateCanvasMarginY;
  private int textupdateTextMargin;
  private int rotation90Option;
  private int textupdateTextWidth;
  private int textupdateTextHeight;
  private int[] optionshellPosition = new int[2];
  private int[] optionshellSize = new int[2];
  private int[] jpegshellPosition = new int[2];
  private int[] jpegshellSize = new int[2];
  private int optionMargin;
  private int[] jpegMargin = new int[3];

  public PropertyDataSetter(Map<String, String[]> pmap)
  {
    this.pmap = pmap;
  }

  /**
   * Checks and loads each key in a fixed order and returns the first key name that fails, or null
   * when all pass. Each block fills defaultValue slots, calls a checkPropertyData overload,
   * returns on a non-null result and only then parses the map entry. Parsing therefore reads
   * either the caller's checked array or the default just inserted. Fields assigned before a
   * failing key stay assigned.
   */
  public String set() throws Exception
  {
    String mapkey = "font_height";
    // One six-slot array is reused for every key. checkPropertyData copies only the first
    // lengthArray slots into a fresh array, so later writes here never change defaults already
    // stored in the map, and slots left over from earlier keys are ignored. Six slots are needed
    // for canvas_backcolor.
    String[] defaultValue = new String[6];
    defaultValue[0] = "9";
    String chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    // The map entry is non-null here even when the key was absent, because the check has just
    // inserted the default array.
    this.fontHeight = Integer.parseInt(this.pmap.get(mapkey)[0]);

    mapkey = "shell_position";
    defaultValue[0] = "30";
    defaultValue[1] = "5";
    // A stored value of one element, such as just 30, fails the length check and returns
    // shell_position. A 0 in either slot also fails, because zeroOption is true.
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.shellPosition[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.shellPosition[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    // Holds the raw entry only to test whether an optional key is present.
    String[] valtemp=null;

    mapkey = "shell_size";
    defaultValue[0] = "1320";
    defaultValue[1] = "700";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.shellWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.shellHeight = Integer.parseInt(this.pmap.get(mapkey)[1]);

    // No defaults are given, so a missing canvas_margin makes set fail. Zero margins are allowed
    // because this overload leaves the zero rule off.
    mapkey = "canvas_margin";
    chkresult = this.checkPropertyData(mapkey, 2, "int");
    if (chkresult != null)
    {
      return chkresult;
    }
    this.canvasMarginX = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.canvasMarginY = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "button_comp";
    defaultValue[0] = "45";
    defaultValue[1] = "35";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.btnWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.btnHeight = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "radiobutton_comp";
    defaultValue[0] = "125";
    defaultValue[1] = "45";
    defaultValue[2] = "75";
    chkresult = this.checkPropertyData(mapkey, 3, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.radioBtnWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.pdfBtnWidth = Integer.parseInt(this.pmap.get(mapkey)[1]);
    this.jpegBtnWidth = Integer.parseInt(this.pmap.get(mapkey)[2]);

    mapkey = "text_comp";
    defaultValue[0] = "70";
    defaultValue[1] = "28";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.txtWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.txtHeight = Integer.parseInt(this.pmap.get(mapkey)[1]);

    // Requires exactly five ints, with no defaults and no zero rule. A missing key or any other
    // element count returns slider_comp.
    mapkey = "slider_comp";
    chkresult = this.checkPropertyData(mapkey, 5, "int");
    if (chkresult != null)
    {
      return chkresult;
    }
    this.sliderWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.sliderHeight = Integer.parseInt(this.pmap.get(mapkey)[1]);
    this.sliderMarginX = Integer.parseInt(this.pmap.get(mapkey)[2]);
    this.sliderMin = Integer.parseInt(this.pmap.get(mapkey)[3]);
    this.sliderMax = Integer.parseInt(this.pmap.get(mapkey)[4]);

    mapkey = "slider_event";
    defaultValue[0] = "5";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.sliderEventIncrement = Integer.parseInt(this.pmap.get(mapkey)[0]);

    mapkey = "slider_mousewheel_increment";
    defaultValue[0] = "5";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.sliderMousewheelIncrement = Integer.parseInt(this.pmap.get(mapkey)[0]);

    mapkey = "grid";
    defaultValue[0] = "20";
    defaultValue[1] = "20";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.numhgrid = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.numvgrid = Integer.parseInt(this.pmap.get(mapkey)[1]);

    // Required key: no defaults, two ints, zero allowed.
    mapkey = "dispatch";
    chkresult = this.checkPropertyData(mapkey, 2, "int");
    if (chkresult != null)
    {
      return chkresult;
    }
    this.numberDispatch = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.dispatchLoopCount = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "pdf";
    defaultValue[0] = "450";
    defaultValue[1] = "300";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.pagenoMax = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.pdfdpi = Integer.parseInt(this.pmap.get(mapkey)[1]);

    // All six defaults are -1 and zeroOption is false, so missing colours load as -1 and 0
    // components are accepted. No range is checked for any component.
    mapkey = "canvas_backcolor";
    defaultValue[0] = "-1";
    defaultValue[1] = "-1";
    defaultValue[2] = "-1";
    defaultValue[3] = "-1";
    defaultValue[4] = "-1";
    defaultValue[5] = "-1";
    chkresult = this.checkPropertyData(mapkey, 6, "int", defaultValue, false);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.canvasBackColorRGB[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.canvasBackColorRGB[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);
    this.canvasBackColorRGB[2] = Integer.parseInt(this.pmap.get(mapkey)[2]);
    this.canvasSaveBackColorRGB[0] = Integer.parseInt(this.pmap.get(mapkey)[3]);
    this.canvasSaveBackColorRGB[1] = Integer.parseInt(this.pmap.get(mapkey)[4]);
    this.canvasSaveBackColorRGB[2] = Integer.parseInt(this.pmap.get(mapkey)[5]);

    // Required and checked only for length 1. The value must also be non-empty, and
    // FileOperator.isFileDirectoryExist must return 1 for the directory that
    // FileOperator.getFileDirectory derives from it; otherwise set returns startup_path.
    mapkey = "startup_path";
    chkresult = this.checkPropertyData(mapkey, 1);
    if (chkresult != null)
    {
      return chkresult;
    }
    // Assigned before the two tests below, so the field holds the path even when set then returns
    // startup_path.
    this.startupFilePath = this.pmap.get(mapkey)[0];
    if ("".equals(this.startupFilePath))
    {
      return mapkey;
    }
    if (1 != FileOperator.isFileDirectoryExist(FileOperator.getFileDirectory(this.startupFilePath)))
    {
      return mapkey;
    }

    // Optional key. When absent, the field keeps whatever it held before, which is null on a first
    // call. When present, it must hold exactly one element.
    mapkey = "acrobat_reader_path";
    valtemp = this.pmap.get(mapkey);
    if (valtemp != null)
    {
      chkresult = this.checkPropertyData(mapkey, 1);
      if (chkresult != null)
      {
        return chkresult;
      }
      // Reset before the existence test, so a path naming no existing file leaves the field null
      // instead of making set fail.
      this.acrobatReaderPath = null;
      if (this.pmap.get(mapkey) != null && this.pmap.get(mapkey).length > 0)
      {
        String path = this.pmap.get(mapkey)[0];
        if (FileOperator.isFileExist(path))
        {
          this.acrobatReaderPath = this.pmap.get(mapkey)[0];
        }
      }
    }

    // Optional like the reader path. A present entry must have one element; when the key is
    // absent, the field stays as it was.
    mapkey = "acrobat_reader_param";
    valtemp = this.pmap.get(mapkey);
    if (valtemp != null)
    {
      chkresult = this.checkPropertyData(mapkey, 1);
      if (chkresult != null)
      {
        return chkresult;
      }
      this.acrobatReaderParam = this.pmap.get(mapkey)[0];
    }

    // Optional and unchecked: no length or type test is made, and only element 0 is read.
    mapkey = "pdf_reader_cmd";
    valtemp = this.pmap.get(mapkey);
    if (valtemp != null)
    {
      this.pdfReaderCmd = this.pmap.get(mapkey)[0];
    }

    // Uses the defaults-only overload, so there is no type or zero check. The test below that the
    // value is non-null and non-empty is what rejects a blank value.
    mapkey = "extension_name";
    defaultValue[0] = "_rotation";
    chkresult = this.checkPropertyData(mapkey, 1, defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.extensionName = this.pmap.get(mapkey)[0];
    if (this.extensionName == null || "".equals(this.extensionName))
    {
      return mapkey;
    }

    // typeArray makes element 0 an int and element 1 a float, and zeroOption rejects zero in both.
    // The default pair 2 and 0.9 passes.
    mapkey = "read_display_option";
    defaultValue[0] = "2";
    defaultValue[1] = "0.9";
    String[] typeArray = new String[2];
    typeArray[0] = "int";
    typeArray[1] = "float";
    chkresult = this.checkPropertyData(mapkey, 2, null, typeArray, defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.readDisplayOption = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.cvimgratio = Float.parseFloat(this.pmap.get(mapkey)[1]);
    // Only 1 or 2 is accepted. For example, 3 passes the int check but returns read_display_option
    // here.
    if (1 != this.readDisplayOption && 2 != this.readDisplayOption)
    {
      return mapkey;
    }

    // The four-argument overload leaves zeroOption false, which lets outputPdfSizeIndex be 0 or
    // the default -1. Only the first element is then limited to 1 or 2.
    mapkey = "pdf_save_option";
    defaultValue[0] = "2";
    defaultValue[1] = "-1";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.pdfSaveOption = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.outputPdfSizeIndex = Integer.parseInt(this.pmap.get(mapkey)[1]);
    if (1 != this.pdfSaveOption && 2 != this.pdfSaveOption)
    {
      return mapkey;
    }

    mapkey = "jpeg_save_option";
    defaultValue[0] = "1";
    defaultValue[1] = "0";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.jpegSaveOption = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.secondOptionMax = Integer.parseInt(this.pmap.get(mapkey)[1]);
    if (1 != this.jpegSaveOption && 2 != this.jpegSaveOption)
    {
      return mapkey;
    }

    // This key and the next three each hold one int that must be 1 or 2, defaulting to 1. Because
    // zeroOption is false, a 0 gets past the check and is rejected by the range test instead.
    mapkey = "updatejpeg_save_option";
    defaultValue[0] = "1";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.updatejpegSaveOption = Integer.parseInt(this.pmap.get(mapkey)[0]);
    if (1 != this.updatejpegSaveOption && 2 != this.updatejpegSaveOption)
    {
      return mapkey;
    }

    mapkey = "updatetext_save_option";
    defaultValue[0] = "1";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.updatetextSaveOption = Integer.parseInt(this.pmap.get(mapkey)[0]);
    if (1 != this.updatetextSaveOption && 2 != this.updatetextSaveOption)
    {
      return mapkey;
    }

    mapkey = "displayjpeg_save_option";
    defaultValue[0] = "1";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.displayjpegSaveOption = Integer.parseInt(this.pmap.get(mapkey)[0]);
    if (1 != this.displayjpegSaveOption && 2 != this.displayjpegSaveOption)
    {
      return mapkey;
    }

    mapkey = "displaytext_save_option";
    defaultValue[0] = "1";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.displaytextSaveOption = Integer.parseInt(this.pmap.get(mapkey)[0]);
    if (1 != this.displaytextSaveOption && 2 != this.displaytextSaveOption)
    {
      return mapkey;
    }

    mapkey = "pageshell_position";
    defaultValue[0] = "100";
    defaultValue[1] = "20";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.pageshellPosition[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.pageshellPosition[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "pageshell_size";
    defaultValue[0] = "650";
    defaultValue[1] = "650";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.pageshellWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.pageshellHeight = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "textupdate_button_comp";
    defaultValue[0] = "90";
    defaultValue[1] = "35";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.textupdateBtnWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.textupdateBtnHeight = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "textupdate_text_comp";
    defaultValue[0] = "70";
    defaultValue[1] = "30";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.textupdateTextWidth = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.textupdateTextHeight = Integer.parseInt(this.pmap.get(mapkey)[1]);

    // Kept as a plain string with no type check; only an empty value is rejected.
    mapkey = "return_string";
    defaultValue[0] = "%\\n%";
    chkresult = this.checkPropertyData(mapkey, 1, defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.returnString = this.pmap.get(mapkey)[0];
    if ("".equals(this.returnString))
    {
      return mapkey;
    }

    mapkey = "textupdate_extension_name";
    defaultValue[0] = "_textupdate";
    chkresult = this.checkPropertyData(mapkey, 1, defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.textupdateExtensionName = this.pmap.get(mapkey)[0];
    if ("".equals(this.textupdateExtensionName))
    {
      return mapkey;
    }

    // The zero rule rejects only 0, so the negative default -40 and any other negative coordinate
    // are accepted.
    mapkey = "updateshell_position";
    defaultValue[0] = "10";
    defaultValue[1] = "-40";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.updateshellPosition[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.updateshellPosition[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "updateshell_size";
    defaultValue[0] = "1170";
    defaultValue[1] = "700";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.updateshellSize[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.updateshellSize[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "textboxshell_position";
    defaultValue[0] = "200";
    defaultValue[1] = "-40";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.textboxshellPosition[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.textboxshellPosition[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "textboxshell_size";
    defaultValue[0] = "700";
    defaultValue[1] = "400";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.textboxshellSize[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.textboxshellSize[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    // lengthArray -1 skips the length check, so any number of names is accepted. A missing key
    // becomes a one-element array holding the default. Only element 0 is tested for emptiness.
    mapkey = "permission_encoding_name";
    defaultValue[0] = "90MS";
    chkresult = this.checkPropertyData(mapkey, -1, defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.permissionEncodingName = this.pmap.get(mapkey);
    if ("".equals(this.permissionEncodingName[0]))
    {
      return mapkey;
    }

    mapkey = "nopermission_encoding_name";
    defaultValue[0] = "IDENTITY";
    chkresult = this.checkPropertyData(mapkey, -1, defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.nopermissionEncodingName = this.pmap.get(mapkey);
    if ("".equals(this.nopermissionEncodingName[0]))
    {
      return mapkey;
    }

    mapkey = "save_keyword";
    defaultValue[0] = "%s%";
    chkresult = this.checkPropertyData(mapkey, 1, defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.saveKeyword = this.pmap.get(mapkey)[0];
    if ("".equals(this.saveKeyword))
    {
      return mapkey;
    }

    mapkey = "jpeg_move_interval";
    defaultValue[0] = "30";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.jpegPosinterval = Integer.parseInt(this.pmap.get(mapkey)[0]);

    // Checked as a float with the zero rule, so anything that parses to zero fails, while values
    // like the default 1.1 pass.
    mapkey = "jpeg_scale_interval";
    defaultValue[0] = "1.1";
    chkresult = this.checkPropertyData(mapkey, 1, "float", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.jpegScaleinterval = Float.parseFloat(this.pmap.get(mapkey)[0]);

    mapkey = "textupdate_canvas_margin";
    defaultValue[0] = "675";
    defaultValue[1] = "105";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.textupdateCanvasMarginX = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.textupdateCanvasMarginY = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "textupdate_text_margin";
    defaultValue[0] = "355";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.textupdateTextMargin = Integer.parseInt(this.pmap.get(mapkey)[0]);

    // An int with zero allowed and no range test, unlike the save options.
    mapkey = "rotation90_option";
    defaultValue[0] = "1";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.rotation90Option = Integer.parseInt(this.pmap.get(mapkey)[0]);

    mapkey = "optionshell_position";
    defaultValue[0] = "120";
    defaultValue[1] = "20";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.optionshellPosition[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.optionshellPosition[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "optionshell_size";
    defaultValue[0] = "1000";
    defaultValue[1] = "630";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.optionshellSize[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.optionshellSize[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "jpegshell_position";
    defaultValue[0] = "120";
    defaultValue[1] = "20";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.jpegshellPosition[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.jpegshellPosition[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "jpegshell_size";
    defaultValue[0] = "510";
    defaultValue[1] = "420";
    chkresult = this.checkPropertyData(mapkey, 2, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.jpegshellSize[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.jpegshellSize[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);

    mapkey = "option_margin";
    defaultValue[0] = "70";
    chkresult = this.checkPropertyData(mapkey, 1, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.optionMargin = Integer.parseInt(this.pmap.get(mapkey)[0]);

    // Three non-zero ints, copied into jpegMargin in stored order.
    mapkey = "jpeg_margin";
    defaultValue[0] = "300";
    defaultValue[1] = "330";
    defaultValue[2] = "35";
    chkresult = this.checkPropertyData(mapkey, 3, "int", defaultValue, true);
    if (chkresult != null)
    {
      return chkresult;
    }
    this.jpegMargin[0] = Integer.parseInt(this.pmap.get(mapkey)[0]);
    this.jpegMargin[1] = Integer.parseInt(this.pmap.get(mapkey)[1]);
    this.jpegMargin[2] = Integer.parseInt(this.pmap.get(mapkey)[2]);

    // Reached only when every key above has passed.
    return null;
  }

  /**
   * Checks presence and length only. There are no defaults, so a missing key fails, and there is
   * no type check.
   */
  private String checkPropertyData(String key, int lengthArray) throws Exception
  {
    return this.checkPropertyData(key, lengthArray, null, null, null, false);
  }

  /**
   * Fills a missing key from defaults but checks no type; used here for string-valued keys.
   */
  private String checkPropertyData(String key, int lengthArray, String[] defaultValue) throws Exception
  {
    return this.checkPropertyData(key, lengthArray, null, null, defaultValue, false);
  }

  /**
   * Requires the key to be present and checks each element's type, allowing zero.
   */
  private String checkPropertyData(String key, int lengthArray, String type) throws Exception
  {
    return this.checkPropertyData(key, lengthArray, type, null, null, false);
  }

  /**
   * Fills a missing key from defaults and checks each element's type, allowing zero.
   */
  private String checkPropertyData(String key, int lengthArray, String type, String[] defaultValue) throws Exception
  {
    return this.checkPropertyData(key, lengthArray, type, null, defaultValue, false);
  }

  /**
   * Fills a missing key from defaults and checks each element's type; zeroOption true makes a
   * parsed value of 0 fail.
   */
  private String checkPropertyData(String key, int lengthArray, String type, String[] defaultValue, boolean zeroOption) throws Exception
  {
    return this.checkPropertyData(key, lengthArray, type, null, defaultValue, zeroOption);
  }

  /**
   * Returns null on success or key on failure. A missing key gets a copy of the first lengthArray
   * defaults, or of the first default alone when lengthArray is -1, and that copy is stored in the
   * map so later lookups find it. A missing key with no
   * defaults fails.
   */
  private String checkPropertyData(String key, int lengthArray, String type, String[] typeArray, String[] defaultValue, boolean zeroOption) throws Exception
  {
    String[] dataArray = this.pmap.get(key);
    if (dataArray == null)
    {
      if (defaultValue == null)
      {
        return key;
      }
      // With lengthArray -1, only defaultValue[0] is copied. Otherwise defaultValue needs at least
      // lengthArray entries, or the copy loop throws ArrayIndexOutOfBoundsException.
      int defaultLength = -1 == lengthArray ? 1 : lengthArray;
      dataArray = new String[defaultLength];
      for (int i = 0; i < defaultLength; i ++)
      {
        dataArray[i] = defaultValue[i];
      }
      // Inserting the copy lets the caller's later pmap.get find the default, as does any other
      // code sharing the map.
      this.pmap.put(key, dataArray);
    }

    // A defaulted array always matches lengthArray because it was just built with that size, so
    // only arrays supplied by the caller can fail here. A value of -1 accepts any length,
    // including an empty array.
    if (-1 != lengthArray)
    {
      if (lengthArray != dataArray.length)
      {
        return key;
      }
    }

    // Without any type information, only presence and length are checked.
    if (type == null && typeArray == null)
    {
      return null;
    }

    // A per-element type list takes precedence over type; once typeArray is given, the single-type
    // branches below are never reached.
    if (typeArray != null)
    {
      for (int i = 0; i < dataArray.length; i ++)
      {
        // each element is checked against its own entry in typeArray
        String itemType = i < typeArray.length ? typeArray[i] : type;
        // An element whose type is neither int nor float is accepted without checks. This includes
        // elements past the end of typeArray when type is null.
        if ("int".equals(itemType))
        {
          if (!Utility.checkInteger(dataArray[i]))
          {
            return key;
          }
          // parseInt runs only on strings that checkInteger has already accepted. Under
          // zeroOption, an element that parses to 0 returns key.
          if (zeroOption && Integer.parseInt(dataArray[i]) == 0)
          {
            return key;
          }
        }else if ("float".equals(itemType))
        {
          if (!Utility.checkBigDecimal(dataArray[i]))
          {
            return key;
          }
          // The numeric comparison catches any float string that parses to zero, such as 0.0.
          if (zeroOption && 0 == Float.parseFloat(dataArray[i]))
          {
            return key;
          }
        }
      }
      return null;
    }
    // Every element must pass Utility.checkInteger, and the first bad element returns key, as does
    // a zero element under zeroOption. Example: grid stored as 20 and 0 with zeroOption true
    // returns grid.
    if ("int".equals(type))
    {
      for (int i = 0; i < dataArray.length; i ++)
      {
        if (!Utility.checkInteger(dataArray[i]))
        {
          return key;
        }
        if (zeroOption && Integer.parseInt(dataArray[i]) == 0)
        {
          return key;
        }
      }
      return null;
    }
    // Same as the int branch, but uses Utility.checkBigDecimal and Float.parseFloat.
    if ("float".equals(type))
    {
      for (int i = 0; i < dataArray.length; i ++)
      {
        if (!Utility.checkBigDecimal(dataArray[i]))
        {
          return key;
        }
        if (zeroOption && 0 == Float.parseFloat(dataArray[i]))
        {
          return key;
        }
      }
      return null;
    }

    // A type string other than int or float skips all element checks.
    return null;
  }

  /**
   * Returns the field array itself, as do the other int[] getters, so changes a caller makes alter
   * what later getters return.
   */
  public int[] getShellPosition()
  {
    return this.shellPosition;
  }

  public int getShellWidth()
  {
    return this.shellWidth;
  }

  public int getShellHeight()
  {
    return this.shellHeight;
  }

  public int getCanvasMarginX()
  {
    return this.canvasMarginX;
  }

  public int getCanvasMarginY()
  {
    return this.canvasMarginY;
  }

  public int getSliderWidth()
  {
    return this.sliderWidth;
  }

  public int getSliderHeight()
  {
    return this.sliderHeight;
  }

  public int getSliderMarginX()
  {
    return this.sliderMarginX;
  }

  public int getSliderMin()
  {
    return this.sliderMin;
  }

  public int getSliderMax()
  {
    return this.sliderMax;
  }

  public int getSliderEventIncrement()
  {
    return this.sliderEventIncrement;
  }

  public int getBtnWidth()
  {
    return this.btnWidth;
  }

  public int getBtnHeight()
  {
    return this.btnHeight;
  }

  public int getPdfBtnWidth()
  {
    return this.pdfBtnWidth;
  }

  public int getJpegBtnWidth()
  {
    return this.jpegBtnWidth;
  }

  public int getTxtWidth()
  {
    return this.txtWidth;
  }

  public int getTxtHeight()
  {
    return this.txtHeight;
  }

  public int getRadioBtnWidth()
  {
    return this.radioBtnWidth;
  }

  public int getNumhgrid()
  {
    return this.numhgrid;
  }

  public int getNumvgrid()
  {
    return this.numvgrid;
  }

  public int getNumberDispatch()
  {
    return this.numberDispatch;
  }

  public int getDispatchLoopCount()
  {
    return this.dispatchLoopCount;
  }

  public int getPagenoMax()
  {
    return this.pagenoMax;
  }

  public int getPdfdpi()
  {
    return pdfdpi;
  }

  public int[] getCanvasBackColorRGB()
  {
    return this.canvasBackColorRGB;
  }

  public int[] getCanvasSaveBackColorRGB()
  {
    return this.canvasSaveBackColorRGB;
  }

  public String getExtensionName()
  {
    return this.extensionName;
  }

  /**
   * Null when the key was absent on a first set call, or when its path named no existing file.
   */
  public String getAcrobatReaderPath()
  {
    return this.acrobatReaderPath;
  }

  /**
   * Can hold a value even when set returned startup_path, because the field is assigned before the
   * emptiness and directory tests.
   */
  public String getStartupFilePath()
  {
    return this.startupFilePath;
  }

  public int getReadDisplayOption()
  {
    return this.readDisplayOption;
  }

  public float getCvimgratio()
  {
    return this.cvimgratio;
  }

  /**
   * 1 or 2 once set has returned null.
   */
  public int getPdfSaveOption()
  {
    return this.pdfSaveOption;
  }

  public int getOutputPdfSizeIndex()
  {
    return this.outputPdfSizeIndex;
  }

  public int getJpegSaveOption()
  {
    return this.jpegSaveOption;
  }

  public int getSecondOptionMax()
  {
    return this.secondOptionMax;
  }

  /**
   * Null unless acrobat_reader_param was present during a set call.
   */
  public String getAcrobatReaderParam()
  {
    return this.acrobatReaderParam;
  }

  /**
   * Element 0 of pdf_reader_cmd exactly as stored, with no checks; null unless that key was
   * present during a set call.
   */
  public String getPdfReaderCmd()
  {
    return this.pdfReaderCmd;
  }

  public int getSliderMousewheelIncrement()
  {
    return this.sliderMousewheelIncrement;
  }

  public int getFontHeight()
  {
    return this.fontHeight;
  }

  public int[] getPageshellPosition()
  {
    return this.pageshellPosition;
  }

  public int getPageshellWidth()
  {
    return this.pageshellWidth;
  }

  public int getPageshellHeight()
  {
    return this.pageshellHeight;
  }

  public int getTextupdateBtnWidth()
  {
    return this.textupdateBtnWidth;
  }

  public int getTextupdateBtnHeight()
  {
    return this.textupdateBtnHeight;
  }

  public String getReturnString()
  {
    return this.returnString;
  }

  public String getTextupdateExtensionName()
  {
    return this.textupdateExtensionName;
  }

  public int[] getUpdateshellPosition()
  {
    return this.updateshellPosition;
  }

  public int[] getUpdateshellSize()
  {
    return this.updateshellSize;
  }

  /**
   * The array held in the map under permission_encoding_name, with at least one element and a
   * non-empty first entry after set returns null.
   */
  public String[] getPermissionEncodingName()
  {
    return this.permissionEncodingName;
  }

  public String[] getNopermissionEncodingName()
  {
    return this.nopermissionEncodingName;
  }

  public String getSaveKeyword()
  {
    return this.saveKeyword;
  }

  public int getJpegPosinterval()
  {
    return this.jpegPosinterval;
  }

  public float getJpegScaleinterval()
  {
    return this.jpegScaleinterval;
  }

  public int getTextupdateCanvasMarginX()
  {
    return this.textupdateCanvasMarginX;
  }

  public int getTextupdateCanvasMarginY()
  {
    return this.textupdateCanvasMarginY;
  }

  public int getTextupdateTextMargin()
  {
    return this.textupdateTextMargin;
  }

  public int getRotation90Option()
  {
    return this.rotation90Option;
  }

  public int getUpdatejpegSaveOption()
  {
    return this.updatejpegSaveOption;
  }

  public int getUpdatetextSaveOption()
  {
    return this.updatetextSaveOption;
  }

  public int[] getTextboxshellPosition()
  {
    return this.textboxshellPosition;
  }

  public int[] getTextboxshellSize()
  {
    return this.textboxshellSize;
  }

  /**
   * 1 or 2 once set has returned null, like the other save-option getters.
   */
  public int getDisplayjpegSaveOption()
  {
    return displayjpegSaveOption;
  }

  public int getDisplaytextSaveOption()
  {
    return displaytextSaveOption;
  }

  public int getTextupdateTextWidth()
  {
    return textupdateTextWidth;
  }

  public int getTextupdateTextHeight()
  {
    return textupdateTextHeight;
  }

  public int[] getOptionshellPosition()
  {
    return this.optionshellPosition;
  }

  public int[] getOptionshellSize()
  {
    return this.optionshellSize;
  }

  public int[] getJpegshellPosition()
  {
    return this.jpegshellPosition;
  }

  public int[] getJpegshellSize()
  {
    return this.jpegshellSize;
  }

  public int getOptionMargin()
  {
    return this.optionMargin;
  }

  /**
   * The three jpeg_margin values in stored order, all non-zero after set returns null; the live
   * field array is returned.
   */
  public int[] getJpegMargin()
  {
    return this.jpegMargin;
  }
}
