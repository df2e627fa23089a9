/*
 * On-screen keyboard view that inflates a layout holding a number panel and a letter panel and
 * sends every key press through one click handler. The panel-switch keys toggle which panel is
 * visible, the delete keys remove the character before the cursor, the clear key empties the
 * field, and each remaining key inserts its label text at the cursor. The close and search keys go
 * to the listener passed to bindInputView. bindInputView must be called before any key is pressed,
 * because the handler uses the bound field and listener without null checks.
 */
package com.support.common.KayboardView;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.R;

public class KayboardView extends LinearLayout implements View.OnClickListener {


    /**
     * Target field. Set only by bindInputView and null until then.
     */
    private EditText mEditText;

    /**
     * Filled by setClick. onClick shows one panel and hides the other.
     */
    private LinearLayout keyLetter;

    private LinearLayout keyNumber;

    private onKayboardSearch kayboardSearch;

    public KayboardView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout and wire the keys, so the view works whether it is
     * declared in XML or built in code.
     */
    public KayboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with a null parent, so layout params on the XML root are not applied. The tree
        // is then added as this layout's child.
        View keyboard = LayoutInflater.from(getContext()).inflate(R.layout.kayboard_layout, null);
        // Besides registering the key listeners, setClick caches the two panels that onClick
        // toggles.
        setClick(keyboard);
        addView(keyboard);
    }


    public void bindInputView(EditText edittext, onKayboardSearch kayboardSearchs) {
        this.mEditText = edittext;
        this.kayboardSearch = kayboardSearchs;

    }

    @Override
    public void onClick(View v) {
        // Ids are matched in this chain before the fallback. Any clicked view not listed here is
        // cast to TextView, so every key wired in setClick must be a TextView or appear in this
        // chain.
        if (v.getId() == R.id.text_kayboard_number_17) {
            keyNumber.setVisibility(GONE);
            keyLetter.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.text_kayboard_letter_20) {
            keyNumber.setVisibility(VISIBLE);
            keyLetter.setVisibility(GONE);
        } else if (v.getId() == R.id.text_kayboard_number_8) {//数字键盘的删除键
            backSpace();
        } else if (v.getId() == R.id.text_kayboard_letter_28) {//字符键盘的删除键
            backSpace();
        } else if (v.getId() == R.id.text_kayboard_number_12) {//数字键盘的关闭键
            kayboardSearch.hideKayboard();
        } else if (v.getId() == R.id.text_kayboard_number_16) {//数字键盘的清除键
            mEditText.setText("");
        } else if (v.getId() == R.id.text_kayboard_number_19) {//搜索键
            kayboardSearch.CertainKayboard();
        } else {
            // The key's label is the inserted text. For example, with text "ab" and the selection
            // start at 1, a key labelled "7" gives "a7b". Any selected text is not replaced,
            // because insert only adds text at the selection start.
            String key = ((TextView) v).getText().toString();
            int index = mEditText.getSelectionStart();
            Editable editable = mEditText.getText();
            editable.insert(index, key);
        }
    }

    /**
     * Removes only the single character before the selection start. For example, "abc" with the
     * cursor at 2 becomes "ac". At index 0 nothing changes.
     */
    private void backSpace() {
        int index = mEditText.getSelectionStart();
        if (index > 0) {
            Editable editable = mEditText.getText();
            editable.delete(index - 1, index);
        }
    }

    /**
     * Every id must exist in kayboard_layout, otherwise findViewById returns null and
     * setOnClickListener throws. The 19 number keys and 28 letter keys all share this view as
     * their listener.
     */
    private void setClick(View v) {

        keyNumber = (LinearLayout) v.findViewById(R.id.linear_kayboard_number);
        keyLetter = (LinearLayout) v.findViewById(R.id.linear_kayboard_letter);

        v.findViewById(R.id.text_kayboard_number_1).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_2).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_3).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_4).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_5).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_6).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_7).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_8).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_9).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_10).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_11).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_12).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_13).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_14).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_15).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_16).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_17).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_18).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_number_19).setOnClickListener(this);

        v.findViewById(R.id.text_kayboard_letter_1).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_2).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_3).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_4).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_5).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_6).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_7).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_8).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_9).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_10).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_11).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_12).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_13).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_14).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_15).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_16).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_17).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_18).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_19).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_20).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_21).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_22).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_23).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_24).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_25).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_26).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_27).setOnClickListener(this);
        v.findViewById(R.id.text_kayboard_letter_28).setOnClickListener(this);
    }


    /**
     * Implemented by MyKeyboardUtli. Both callbacks are made from onClick on the UI thread.
     */
    public interface onKayboardSearch {

        /**
         * 点击关闭键盘的事件
         */
        void hideKayboard();

        /**
         * 点击确定完成键盘的事件
         */
        void CertainKayboard();
    }

}
