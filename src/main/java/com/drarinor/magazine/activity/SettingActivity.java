/*
 * Shows the stored article font size and lets the user pick another from a single-choice dialog.
 * Both the label and the dialog's checked item take their index from shared preferences through
 * fontSizeIndex(). A pick stores the new index and redraws the label at once.
 */
package com.drarinor.magazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.drarinor.magazine.R;
import com.drarinor.magazine.util.SharedPreferencesUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * 设置: the font size of the article page, and the About page.
 */
public class SettingActivity extends BasicActivity {

    /**
     * Indexed by the stored "fontSize", "0" to "3"
     */
    private static final String[] FONT_SIZES = {"小", "中", "大", "超大"};

    private TextView tvFontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTopbar("设置");
        tvFontSize = findViewById(R.id.tv_font_size);
        tvFontSize.setOnClickListener(v -> chooseFontSize());
        findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        showFontSize();
    }

    /**
     * The article page reads medium when nothing is stored.
     */
    private int fontSizeIndex() {
        String fontSize = SharedPreferencesUtil.getInstance(this).get("fontSize");
        // The stored text is parsed as the index. For example, "2" gives 2 and the label 大; with
        // nothing stored the result is 1, 中.
        return fontSize == null ? 1 : Integer.parseInt(fontSize);
    }

    private void showFontSize() {
        tvFontSize.setText("文章字号：" + FONT_SIZES[fontSizeIndex()]);
    }

    private void chooseFontSize() {
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(fontSizeIndex())
                .addItems(FONT_SIZES, (dialog, which) -> {
                    // which is the position in FONT_SIZES, saved as text so that fontSizeIndex()
                    // can parse it back.
                    SharedPreferencesUtil.getInstance(this).put("fontSize", String.valueOf(which));
                    showFontSize();
                    dialog.dismiss();
                })
                .create()
                .show();
    }
}
