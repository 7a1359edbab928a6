/*
 * Builds the registration screen inside a RegistActivity and gives that activity access to the
 * screen's inputs and buttons. The constructor inflates the layout and looks up every view. It
 * sends the back, verify-code, submit and agreement clicks to the activity's own click handler. It
 * also starts an image code through BPUtil, keyed by a timestamp string. A watcher on the password
 * field reruns showPwdLeveleView on each edit, which scores the password by character classes and
 * shows or hides the strength bar. The activity reads user input through the getters, and
 * onActivityDestorying closes the secure keyboard.
 */
package com.cyderia.zz.regist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.accountinfo.PwdLevelView;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.BPUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import java.util.regex.Pattern;

public class RegistViewHolder extends BaseViewHolder {

    private EditText vcode_edit;
    private EditText invite_edit;
    private CheckBox is_agree_checkBox;
    private Button submit;
    private Button get_verify_code_btn;
    private ImageView reg_vcode_img;
    private BPUtil mBPUtil;
    private ProgressBar progressbar;
    private EditText regist_imgcode;
    private String imageCode;
    private PwdLevelView pwd_level_view;
    private EditText regist_phone_edit;
    private InputView regist_pwd_edit;
    private TextView agreement_txt;
    private RegistActivity mRegistActivity = null;
    private NavigationBar mNavigationBar = null;
    private View mBackView = null;
    /**
     * Each of pattern1 to pattern4 matches a single character of one class: a digit, a lowercase
     * letter, an uppercase letter, or a punctuation mark from the ASCII or full-width set.
     * showPwdLeveleView counts how many of the four classes the password contains.
     */
    private Pattern pattern1 = Pattern.compile("[0-9]");
    private Pattern pattern2 = Pattern.compile("[a-z]");
    private Pattern pattern3 = Pattern.compile("[A-Z]");
    private Pattern pattern4 = Pattern.compile("[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]");
    /**
     * Holds the class count from the last strength check, from 0 to 4. It is reset only when the
     * password is 8 to 20 characters long, so a password outside that range leaves the previous
     * count in place.
     */
    private int levelNum = 0;
    /**
     * The construction time in milliseconds, as a decimal string, fixed for the life of the
     * holder. The same value is given to BPUtil and returned by getRandomKey.
     */
    private final String randomKey = new StringBuilder().append(System.currentTimeMillis()).toString();

    /**
     * Builds the whole UI at once, so the activity must be able to accept setContentView when the
     * holder is created.
     */
    public RegistViewHolder(RegistActivity activity) {
        super(activity);
        mRegistActivity = activity;
        initUI();
    }

    /**
     * @return the mBPUtil
     */
    public BPUtil getmBPUtil() {
        return mBPUtil;
    }

    /**
     * @return the randomKey
     */
    public String getRandomKey() {
        return randomKey;
    }

    public String getImageCode() {
        return imageCode;
    }

    /**
     * Creates a new BPUtil on the image view and shows it at once. Calling this again replaces
     * mBPUtil but keeps the same randomKey.
     */
    void initImageCode() {
        reg_vcode_img = (ImageView) mRegistActivity.findViewById(R.id.reg_vcode_img);
        mBPUtil = new BPUtil(mRegistActivity, reg_vcode_img, randomKey);
        mBPUtil.show();
    }

    /**
     * Saves the trimmed text in imageCode, so getImageCode returns whatever the last check read.
     * Returns false when CommonUtils.isNull treats the text as empty.
     */
    public boolean checkImagecode() {
        imageCode = regist_imgcode.getText().toString().trim();
        return !CommonUtils.isNull(imageCode);
    }

    /**
     * Returns false when hideSafeInputKeyboard reports that it closed the keyboard, so a back
     * press first dismisses the keyboard instead of leaving the screen.
     */
    public boolean canBack() {
        return !regist_pwd_edit.hideSafeInputKeyboard();
    }

    /**
     * setContentView has to run before any findViewById lookup. The checkbox listener reads submit
     * only when it fires, and by then submit has been looked up further down.
     */
    private void initUI() {
        mRegistActivity.setContentView(R.layout.activity_regist);
        mNavigationBar = ViewUtil.initActionBar(mRegistActivity, "");
        mNavigationBar.setTitle(R.string.regist_title);
        mBackView = mNavigationBar.addLeftBackView();
        mBackView.setOnClickListener(mRegistActivity);
        regist_imgcode = (EditText) mRegistActivity.findViewById(R.id.regist_imgcode);
        regist_pwd_edit = (InputView) mRegistActivity.findViewById(R.id.regist_pwd_edit);
        pwd_level_view = (PwdLevelView) mRegistActivity.findViewById(R.id.pwd_level_view);
        regist_phone_edit = (EditText) mRegistActivity.findViewById(R.id.regist_phone_edit);
        vcode_edit = (EditText) mRegistActivity.findViewById(R.id.vcode_edit);
        invite_edit = (EditText) mRegistActivity.findViewById(R.id.invite_edit);
        get_verify_code_btn = (Button) mRegistActivity.findViewById(R.id.get_verify_code_btn);
        is_agree_checkBox = (CheckBox) mRegistActivity.findViewById(R.id.is_agree_checkBox);
        is_agree_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Submit stays enabled only while the agreement box is checked. Its state before
                // the first toggle comes from the layout.
                if (isChecked) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }
        });
        agreement_txt = (TextView) mRegistActivity.findViewById(R.id.agreement_txt);
        submit = (Button) mRegistActivity.findViewById(R.id.submit);
        progressbar = (ProgressBar) mRegistActivity.findViewById(R.id.progressBar);
        get_verify_code_btn.setOnClickListener(mRegistActivity);
        submit.setOnClickListener(mRegistActivity);
        agreement_txt.setOnClickListener(mRegistActivity);
        // Only onTextChanged does work, so the strength bar is recomputed on every character typed
        // or removed.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showPwdLeveleView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        regist_pwd_edit.addInputWatcher(textWatcher);
        initImageCode();
    }

    /**
     * Example: "abcdefgh" has one class and gets level 0. "abc12345" has two and gets level 1.
     * "Abc12345!" has four and gets level 2. Passwords of 7 or 21 characters, or ones whose
     * characters fall in none of the four classes, hide the bar.
     */
    public void showPwdLeveleView() {
        String pwd = regist_pwd_edit.getStringText();
        if (pwd != null && pwd.length() >= 8 && pwd.length() <= 20) {
            levelNum = 0;
            if (pattern1.matcher(pwd).find()) {
                levelNum++;
            }
            if (pattern2.matcher(pwd).find()) {
                levelNum++;
            }
            if (pattern3.matcher(pwd).find()) {
                levelNum++;
            }
            if (pattern4.matcher(pwd).find()) {
                levelNum++;
            }
            pwd_level_view.setVisibility(View.VISIBLE);
            if (levelNum >= 3) {
                pwd_level_view.setPwdLevel(2);
            } else if (levelNum >= 2) {
                pwd_level_view.setPwdLevel(1);
            } else if (levelNum >= 1) {
                pwd_level_view.setPwdLevel(0);
            } else {
                pwd_level_view.setVisibility(View.GONE);
            }
        } else {
            pwd_level_view.setVisibility(View.GONE);
        }
    }

    public View getBackView() {
        return mBackView;
    }

    /**
     * @return the get_verify_code_btn
     */
    public Button getVerifyCodeBtn() {
        return get_verify_code_btn;
    }


    /**
     * @return the is_agree_checkBox
     */
    public View getIsAgreeBtn() {
        return is_agree_checkBox;
    }

    public View getSubmitBtn() {
        return submit;
    }

    /**
     * Returns null when the layout has no invite field.
     */
    public String getInviteCode() {
        return invite_edit != null ? invite_edit.getText().toString() : null;
    }

    public String getPwd() {
        return regist_pwd_edit.getStringText();
    }

    public String getPhone() {
        return regist_phone_edit.getText().toString();
    }

    public String getVcode() {
        return vcode_edit.getText().toString();
    }

    /**
     * The null check lets a code arrive safely before the field exists.
     */
    public void setVcode(String vCode) {
        if (vcode_edit != null) {
            vcode_edit.setText(vCode);
        }
    }

    /**
     * May return a stale count; see levelNum.
     */
    public int getLevelNum() {
        return levelNum;
    }

    public boolean isAgree() {
        return is_agree_checkBox.isChecked();
    }

    /**
     * @return the agreement_txt
     */
    public View getAgreementTxt() {
        return agreement_txt;
    }

    /**
     * Clears focus before dismissing so the secure keyboard does not reopen as the activity is
     * torn down.
     */
    @Override
    protected void onActivityDestorying() {
        if (regist_pwd_edit != null) {
            regist_pwd_edit.clearFocus();
            regist_pwd_edit.dismissKeyboard();
        }

    }

}
