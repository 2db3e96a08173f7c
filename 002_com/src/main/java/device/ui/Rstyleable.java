/*
 * Exposes the module's styleable attribute arrays and their attribute indexes as static methods
 * for reading custom view attributes. A caller passes an array such as SolraVoTextView() to
 * obtainStyledAttributes and then reads the returned TypedArray with that same view's index, such
 * as SolraVoTextView_showUnit().
 */
package device.ui;

import com.solravo.device.ui.R;

/**
 * 用于获取 com.solravo.device.ui 模块中 styleable 资源的帮助类。
 */
public class Rstyleable {

    public static int[] SolraVoEditText(){return R.styleable.SolraVoEditText;}
    public static int SolraVoEditText_showUnit(){return R.styleable.SolraVoEditText_showUnit;}

    public static int[] SolraVoMaterialEditText(){return R.styleable.SolraVoMaterialEditText;}
    public static int SolraVoMaterialEditText_showUnit(){return R.styleable.SolraVoMaterialEditText_showUnit;}

    public static int[] SolraVoTextView(){return R.styleable.SolraVoTextView;}
    public static int SolraVoTextView_showUnit(){return R.styleable.SolraVoTextView_showUnit;}

    /**
     * This index belongs to the SolraVoMaterialEditText array, not to SolraVoEditText.
     */
    public static int SolraVoMaterialEditText_showFloatLabelUnit(){return R.styleable.SolraVoMaterialEditText_showFloatLabelUnit;}
    /**
     * Indexes differ between arrays, so use this one only with the TypedArray obtained from
     * SolraVoEditText().
     */
    public static int SolraVoEditText_isAngle(){return R.styleable.SolraVoEditText_isAngle;}

    public static int SolraVoMaterialEditText_isAngle(){return R.styleable.SolraVoMaterialEditText_isAngle;}
}
