/*
 * Hook that a tab activity implements to refresh when its tab is selected.
 */
package com.dalritro.incu;

// 当选择到某个选项卡时，载入该子Activity
public interface LoadAble {
	void onLoad();
}
