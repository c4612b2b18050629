/*
 * A compound view that inflates a layout holding one text view and one image view and, when it is
 * built from XML, fills them from the ButtonSelectInputType attributes. Both constructors share
 * the inflate-and-find step, and the XML path reads the attributes only after the child views
 * exist, so it can apply the values at once.
 */
package kr.co.evvavel.fanlive.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kr.co.evvavel.fanlive.R;

/**
 * The text and drawable fields keep the values last read from XML; the code-only constructor
 * leaves both null.
 */
public class BtSelectInputTypeQR extends RelativeLayout {

    private TextView tv_bt_select_input_qr;
    private ImageView iv_bt_select_input_qr;
    private String bytton_select_input_type_text;
    private Drawable bytton_select_input_type_img;

    /**
     * Built from code, no attributes are read, so the text and image stay as the inflated layout
     * defines them.
     */
    public BtSelectInputTypeQR(Context context) {
        super(context);
        init(); // LayoutInflater를 통해 로직이 있는 곳으로 모아줌
    }
    public BtSelectInputTypeQR(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    private void init() {
        // Inflating with this view as root attaches the layout as children, and the findViewById
        // lookups below depend on that.
        inflate(getContext(), R.layout.bt_select_input_qr, this);
        tv_bt_select_input_qr = findViewById(R.id.tv_bt_select_input_qr);
        iv_bt_select_input_qr = findViewById(R.id.iv_bt_select_input_qr);
    }
    private void init(Context context, @Nullable AttributeSet attrs) {
        //초기화 먼저 해주고 그 뒤에 attrs에서 텍스트와 이미지를 꺼내옴
        init();
        // AttributeSet(attrs) = ButtonSelectInputType 속성값 (1: 텍스트, 0: 이미지)
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ButtonSelectInputType, 0, 0);
        try{
            // An attribute left unset in XML gives null here.
            bytton_select_input_type_text = typedArray.getString(R.styleable.ButtonSelectInputType_button_select_input_type_text);
            bytton_select_input_type_img = typedArray.getDrawable(R.styleable.ButtonSelectInputType_button_select_input_type_img);
        } finally {
            // Recycling in finally returns the array even when a read throws, so both values must
            // be copied out before this point.
            typedArray.recycle();
        }

        tv_bt_select_input_qr.setText(bytton_select_input_type_text);
        iv_bt_select_input_qr.setImageDrawable(bytton_select_input_type_img);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
