/*
 * Builds the pager's tab titles, each an icon stacked over a white label, and records every
 * fragment the pager creates in the inherited registeredFragments map under its position.
 */
package com.zebra.demo.scanner.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zebra.demo.R;

public class ActiveDeviceStandardAdapter extends ActiveDeviceAdapter {


    private Context mContext;
    private final FragmentManager mFragmentManager;
    private final int mFunctionCount;

    /**
     * Parallel to icons by index, so a position outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException in getPageTitle.
     */
    String tabs[] = {"Readers",
            "RFID",
            "Settings"
    };
    int icons[] = {
            R.drawable.ic_rfid_reader,
            R.drawable.ic_rfid_tab,
            R.drawable.ic_tab_settings
    };

    public ActiveDeviceStandardAdapter(Context context, FragmentManager fm, int numberOfFunctions) {
        super(fm, numberOfFunctions);
        this.mContext = context;
        this.mFragmentManager = fm;
        this.mFunctionCount = numberOfFunctions;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTitle = tabs[position];
        int icon = icons[position];
        Drawable image = ContextCompat.getDrawable(mContext, icon);
        // The bounds must be set here or the ImageSpan would draw the drawable at zero size.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // The leading space is a placeholder that the ImageSpan replaces, and the newline puts the
        // label under the icon. For "RFID" the text is 6 characters, so the color span (length +
        // 2) covers all of it. The -1 color is opaque white (0xFFFFFFFF).
        SpannableString sb = new SpannableString(" \n" + tabTitle);
        ImageSpan imageSpan = new ImageSpan(image, DynamicDrawableSpan.ALIGN_BOTTOM);
        //changing the color of text
        sb.setSpan(new ForegroundColorSpan(-1), 0,
                tabTitle.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //adding icon
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;

    }


 @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment=(Fragment) super.instantiateItem(container, position);
        // Runs for both new and reused fragments, so the entry for each position always matches
        // the live fragment.
        registeredFragments.put(position,fragment);

        return fragment;
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;        // Makes the pager recreate every page when the data set changes.
    }
}
