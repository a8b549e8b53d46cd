package com.seldevex.care.module.chat.model;

import java.util.Comparator;

public final class MessageComparator implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		Message2 m1 = (Message2) obj1;
		Message2 m2 = (Message2) obj2;

		if (m1 == null) {
			return 1;
		} else if (m2 == null) {
			return -1;
		} else {
			if (m1 != null && m1.getId() != null) {
				if (m2.getId() != null) {
					if (m1.getId() > m2.getId()) {
						return 1;
					} else if (m1.getId() < m2.getId()) {
						return -1;
					}
				} else {
					return -1;
				}
			} else {
				return 1;
			}
		}

		return 0;
	}
}
