/*
 * Shows a password strength indicator. It stacks three prebuilt rows in this RelativeLayout, one
 * row per level, and setPwdLevel shows one of them. Each row has three images, all drawn from that
 * level's drawable with a spacer after each one, followed by the level's label in its own colour.
 * All three rows are visible on top of each other until setPwdLevel is first called.
 */
package com.cyderia.zz.accountinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveria.app.R;

/**
 * 密码安全等级
 *
 */
public class PwdLevelView extends RelativeLayout {

  private Context mContext = null;

  /**
   * Level values are indexes into the three resource arrays and into children, so they must stay 0
   * to 2 and in the same order as the arrays.
   */
  public static final int LEVEL_1 = 0;
  public static final int LEVEL_2 = 1;
  public static final int LEVEL_3 = 2;
  private int[] resIds = new int[] { R.drawable.pwd_level_1,
      R.drawable.pwd_level_2, R.drawable.pwd_level_3 };
  private int[] levelStrs = new int[] { R.string.pwd_level_1,
      R.string.pwd_level_2, R.string.pwd_level_3 };
  private int[] levelStrColors = new int[] { R.color.pwd_level_1_color,
      R.color.pwd_level_2_color, R.color.pwd_level_3_color };
  /**
   * One row view per level, filled in array order by initUI.
   */
  private View[] children = new View[3];

  public PwdLevelView(Context context) {
    super(context);
    mContext = context;
    initUI(null);
  }

  public PwdLevelView(Context context, AttributeSet attr) {
    super(context, attr);
    mContext = context;
    initUI(attr);
  }

  /**
   * 更新密码安全等级
   */
  public void setPwdLevel(int level) {
    // Hides every row and then shows the chosen one. A level outside 0 to 2 throws
    // ArrayIndexOutOfBoundsException after all rows have already been hidden.
    for (View view : children) {
      view.setVisibility(View.GONE);
    }
    children[level].setVisibility(View.VISIBLE);
  }

  /**
   * 初始化密码等级UI
   */
  private void initUI(AttributeSet attr) {
    // Row i takes the drawable, label and colour at index i, so all three arrays must have the
    // same length as children.
    for (int i = 0; i < resIds.length; i++) {
      View v = createItemView(resIds[i], levelStrs[i], levelStrColors[i]);
      children[i] = v;
      addView(v);
    }
  }

  /**
   * 创建等级item
   */
  private View createItemView(int resid, int levelStrId, int colorId) {
    LinearLayout box = new LinearLayout(mContext);
    box.setOrientation(LinearLayout.HORIZONTAL);
    box.setGravity(Gravity.CENTER_HORIZONTAL);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    box.setLayoutParams(lp);

    // Three images per row, each followed by a small spacer view whose size comes from the dis4
    // and line1 dimensions.
    for (int i = 0; i < 3; i++) {
      ImageView imageView = new ImageView(mContext);
      LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(
          (int) mContext.getResources().getDimension(R.dimen.pwd_level_width),
          ViewGroup.LayoutParams.WRAP_CONTENT);
      imgLP.gravity = Gravity.CENTER_VERTICAL;
      imageView.setLayoutParams(imgLP);
      imageView.setBackgroundResource(resid);
      box.addView(imageView);

      View v = new View(mContext);
      ViewGroup.LayoutParams params = new LayoutParams(
          (int) mContext.getResources().getDimension(R.dimen.dis4),
          (int) mContext.getResources().getDimension(R.dimen.line1));
      v.setLayoutParams(params);
      box.addView(v);

    }

    TextView tv = new TextView(mContext);
    tv.setText(mContext.getResources().getString(levelStrId));
    // getDimension already returns pixels, so the text size is given in pixels to avoid scaling it
    // a second time.
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        mContext.getResources().getDimension(R.dimen.pwd_level_font));
    tv.setTextColor(mContext.getResources().getColor(colorId));
    box.addView(tv);

    return box;
  }

}
