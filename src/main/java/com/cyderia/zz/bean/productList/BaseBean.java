/*
 * Empty Serializable base that EuropDetail and Quan extend.
 */
package com.cyderia.zz.bean.productList;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = -9222923173816750558L;

}
