package com.seldevex.care.common.views.alphabetIndexer;

import java.util.Comparator;

/**
 * 此类用于建下析栏目比较</br>
 * 按sortKey升序排列, 任一sortKey为空时返回-1
 */

public class AlphabetIndexerComparator implements Comparator<AlphabetIndexerBean> {

	@Override
	public int compare(AlphabetIndexerBean o1, AlphabetIndexerBean o2) {
		// If either key is null the result is -1, so o1 sorts first. Otherwise this is plain
		// String order, which is case-sensitive.
		if (o1.getSortKey() != null && o2.getSortKey() != null) {
			return o1.getSortKey().compareTo(o2.getSortKey());
		}else{
			return -1;
		}
		
	}

}
