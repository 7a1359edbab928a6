/*
 * Serializable holder for the amount parsed from a flag 3 reply; stays 0.0 when the key is absent.
 */
package com.cyderia.zz.partner.bean;

import java.io.Serializable;

public class AwardAmountBean implements Serializable
{

	private double awardAmount;

	public double getAwardAmount()
	{
		return awardAmount;
	}

	public void setAwardAmount(double awardAmount)
	{
		this.awardAmount = awardAmount;
	}

}
