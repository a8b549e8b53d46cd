/*
 * List adapter base that holds the rows being shown and keeps the shared AlphabetSectionIndexer in
 * step with them. Subclasses supply getView and can call setItemTitle per row to show a letter
 * header only on the first row of each section.
 */
package com.seldevex.care.common.views.alphabetIndexer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.care.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类为可搜索列表适配器父类
 */
@SuppressWarnings("rawtypes")
public class AlphabetIndexerAdapter extends BaseAdapter {
	private AlphabetSectionIndexer mIndexer;
	protected List beanList = new ArrayList();
	private TextView tvSection;
	public List getBeanList() {
		return beanList;
	}

	public AlphabetSectionIndexer getIndexer() {
		return mIndexer;
	}

	public void setIndexer(AlphabetSectionIndexer mIndexer) {
		this.mIndexer = mIndexer;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setBeanList(List beanList) {
		this.beanList = beanList;
	}

	@Override
	public void notifyDataSetChanged() {
		// 获得分组数
		// 初始化索引分割器
		mIndexer.notifyBeanListChanged(beanList);
		// The indexer is rebuilt before the views refresh so section lookups match the new list;
		// setIndexer has to run before the first call, as mIndexer is used without a null check.
		super.notifyDataSetChanged();
	}

	/**
	 * 绘制对应索引栏目
	 */
	protected void setItemTitle(View view, int position) {
		//绘制对应栏目Title
		tvSection = (TextView) view.findViewById(R.id.item_title);
		int section = mIndexer.getSectionForPosition(position);
		int positionForSection = mIndexer.getPositionForSection(section);
		// For rows ANNA, AMY, CARL, headers appear on row 0 ("A") and row 2 ("C") only; rows that
		// start a section need a non-empty sortKey for charAt(0).
		if (position == positionForSection) {
			AlphabetIndexerBean bean = (AlphabetIndexerBean) beanList.get(position);
			String itemValue = bean.getSortKey();
			tvSection.setText(new StringBuilder().append(itemValue.charAt(0)).toString());
			tvSection.setVisibility(View.VISIBLE);
		} else {
			tvSection.setVisibility(View.GONE);
		}
	}

	/**
	 * 用于适配器扩展
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent){return null;}
}
