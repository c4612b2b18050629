/*
 * Checks that the select-input button takes its label and image only from its two custom
 * attributes. Built from an attribute set, it shows the given text and drawable. Built from a
 * context alone, it shows empty text and no image.
 */
package kr.co.evvavel.fanlive.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.evvavel.fanlive.R;

@RunWith(RobolectricTestRunner.class)
public class BtSelectInputTypeQRTest {

    @Test
    public void showsLabelAndImageOfItsXmlAttributesOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // buildAttributeSet stands in for XML inflation; the drawable is given as a resource
        // reference, just as a layout would give it.
        BtSelectInputTypeQR fromXml = new BtSelectInputTypeQR(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.button_select_input_type_img, "@drawable/img_poster_big")
                .addAttribute(R.attr.button_select_input_type_text, "QR code")
                .build());
        assertEquals("QR code", ((TextView) fromXml.findViewById(R.id.tv_bt_select_input_qr)).getText().toString());
        ImageView image = fromXml.findViewById(R.id.iv_bt_select_input_qr);
        // getCreatedFromResId tells which resource the drawable was loaded from, so the check
        // doesn't depend on comparing bitmaps.
        assertEquals(R.drawable.img_poster_big, shadowOf(image.getDrawable()).getCreatedFromResId());

        // With no attribute set there is nothing to read, so the view must fall back to empty text
        // and no image.
        BtSelectInputTypeQR fromCode = new BtSelectInputTypeQR(context);
        assertEquals("", ((TextView) fromCode.findViewById(R.id.tv_bt_select_input_qr)).getText().toString());
        assertNull(((ImageView) fromCode.findViewById(R.id.iv_bt_select_input_qr)).getDrawable());
    }
}
