package com.seldevex.care.common.views.alphabetIndexer;

/**
 * 此类为可索引列表基础信息抽象, 待索引栏目实体Bean实现此接口</br>
 * 例如</br>
 * class T implements AlphabetIndexerBean
 * {
 * public String sortKey;
 * 
 * public String getSortKey() {
 * return sortKey;
 * }
 * 
 * public void setSortKey(String sortKey) {
 * this.sortKey = sortKey;
 * }
 * }
 */
public interface AlphabetIndexerBean {
	/** 获取联系人拼音  **/
	public String getSortKey();
}
