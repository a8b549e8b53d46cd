package com.seldevex.care.common.views.alphabetIndexer;

import java.util.Comparator;

/**
 * 此类用于建下析栏目比较</br>
 * 按sortKey升序排列, sortKey为空的排在最前
 */

public class AlphabetIndexerComparator implements Comparator<AlphabetIndexerBean> {

	@Override
	public int compare(AlphabetIndexerBean o1, AlphabetIndexerBean o2) {
		// A null key sorts before any non-null key, and two null keys are equal. Otherwise this is plain
		// String order, which is case-sensitive.
		if (o1.getSortKey() != null && o2.getSortKey() != null) {
			return o1.getSortKey().compareTo(o2.getSortKey());
		}else{
			return o1.getSortKey() == o2.getSortKey() ? 0 : (o1.getSortKey() == null ? -1 : 1);
		}
		
	}

}
