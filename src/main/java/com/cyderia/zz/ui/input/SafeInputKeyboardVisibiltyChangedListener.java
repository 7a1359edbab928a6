package com.cyderia.zz.ui.input;

/**
 * 安全键盘显隐状态改变事件回调
 *
 */
public class SafeInputKeyboardVisibiltyChangedListener {
	
}
