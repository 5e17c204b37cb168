/*
 * Builds the fixed label/value pairs for the four staff-search spinners once per instance. Each
 * getter returns the same array, and callers look items up by spinner position, so array order is
 * both display order and lookup order.
 */
package com.dalritro.incu.staffquery;

public class StaffSpinnerData {

	private StaffData[] mSexItems;
	private StaffData[] mReTitleItems;
	private StaffData[] mTitleItems;
	private StaffData[] mEduLevelItems;
	
	public StaffSpinnerData(){
		mSexItems = new StaffData[3];
		mSexItems[0]= new StaffData("不限",0);
		mSexItems[1]= new StaffData("男",1);
		mSexItems[2]= new StaffData("女",2);
		
		mReTitleItems = new StaffData[3];
		mReTitleItems[0] = new StaffData("等于", 0);
		// Comparison for the title filter: 0 equal, -1 below, 1 above the chosen title.
		mReTitleItems[1] = new StaffData("低于", -1);
		mReTitleItems[2] = new StaffData("高于", 1);
		
		// Unlike the other lists, this one has no "不限" entry, and its values start at 1.
		mTitleItems = new StaffData[4];
		mTitleItems[0] = new StaffData("正高",1);
		mTitleItems[1] = new StaffData("副高",2);
		mTitleItems[2] = new StaffData("中级",3);
		mTitleItems[3] = new StaffData("初级以下",4);
		
		mEduLevelItems = new StaffData[4];
		mEduLevelItems[0] = new StaffData("不限",0);
		mEduLevelItems[1] = new StaffData("博士",1);
		mEduLevelItems[2] = new StaffData("硕士",2);
		mEduLevelItems[3] = new StaffData("学士",3);
	}

	/**
	 * 性别
	 * @return StaffData[]
	 */
	public StaffData[] getSexArrayData(){
		return mSexItems;
	}
	
	/**
	 * 职称大于等于低于
	 * @return StaffData[]
	 */
	public StaffData[] getReTitleArrayData(){
		return mReTitleItems;
	}
	
	/**
	 * 职称等级
	 * @return
	 */
	public StaffData[] getTitleArrayData(){
		return mTitleItems;
	}
	
	/**
	 * 学位等级
	 * @return
	 */
	public StaffData[] getEduLevelArrayData(){
		return mEduLevelItems;
	}
	
	
	
	
}
