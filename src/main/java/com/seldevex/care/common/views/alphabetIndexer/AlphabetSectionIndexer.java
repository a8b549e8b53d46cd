/*
 * Maps list rows to letter sections by the first character of each bean's trimmed, upper-cased
 * sortKey. It implements SectionIndexer over a 29-entry table ($, ^, #, A-Z) and keeps a parallel
 * 27-entry table (#, A-Z) for the letter bar. The constructor and notifyBeanListChanged both
 * rebuild the two start-position arrays from the given list, so lookups reflect the last list
 * passed in. Sections with no rows take the start of the nearest earlier filled section, which
 * lets the binary search in getSectionForPosition map any row back to a section.
 */
package com.seldevex.care.common.views.alphabetIndexer;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实现android SectionIndexer的索引分析器</br>
 * 仅在代码中申明OTHER, mSections, realSections及将此类中所有参数[<b>realSections</b>]替换[mSections])即可引用为“#ABC...”标签
 *
 */

public class AlphabetSectionIndexer implements SectionIndexer {
	//索引表
	private String [] mSections = {"$","^","#","A","B","C","D","E",
	    		"F","G","H","I","J","K","L","M","N","O","P","Q","R",
	    		"S","T","U","V","W","X","Y","Z"};
	//精简索引表(适用于没有$、^的情况)
	private String [] realSections = {"#","A","B","C","D","E",
    		"F","G","H","I","J","K","L","M","N","O","P","Q","R",
    		"S","T","U","V","W","X","Y","Z"};
	//位置索引
	private int [] mPositions;
	//精简位置索引表(适用于没有$、^的情况)
	private int[] mRealPositions;
	//数据总数
	private int mCount;
	//需要引用的“其他”英文表情
	private String OTHER = "#";
	//无法匹配时使用的section下标
	private int OTHER_INDEX = 0;
 	//索引数据集
	private List positionsList = new ArrayList();
	//有效索引数据集
	private List realPositionsList = new ArrayList();
	
	//以bean对象来初始化索引分析器,此bean对象必须实现AlphabetIndexerBean
	public AlphabetSectionIndexer(List list){

		this.mCount = list.size();
		initPositions(list);
		initRealPositions(list);
	}

	@Override
    public int getPositionForSection(int sectionIndex) {
        // Bounds use the 29-entry table; getRealPositionForSection checks against the 27-entry
        // one.
        if (sectionIndex < 0 || sectionIndex >= mSections.length) {
            return -1;
        }

        return mPositions[sectionIndex];
    }

    /** 根据精简位置索引表找到某个具体section中对应的position */
    public int getRealPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= mRealPositions.length) {
            return -1;
        }

        return mRealPositions[sectionIndex];
    }
    
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
            return -1;
        }
		//存在即返回
        int index = Arrays.binarySearch(mPositions, position);

        if (index < 0) {
            // Not found: binarySearch returned -(insertion point)-1, so this lands on the last
            // start below position. With starts A=0, B=0, C=2 at indexes 3, 4, 5, position 1 gives
            // -6, then 4, and the loop below steps back to 3 (A).
            index = -index - 2;
        }
        // Equal starts share one position; the first of them is the section that holds it.
        while (index > 0 && mPositions[index - 1] == mPositions[index]) {
            index--;
        }
        return index;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}
	
	//使用数据初始化索引表
	@SuppressWarnings("rawtypes")
	public void initPositions(List l){
			
		//区域分组
        int size = mSections.length;
        mPositions = new int[size];
        Arrays.fill(mPositions, -1);
        positionsList.clear();
        int i = 0;
        
        for (Object o : l){
        	AlphabetIndexerBean bean = (AlphabetIndexerBean)o;
        	int section = getSectionIndex(bean.getSortKey());
        	// Only the first row of each section is recorded.
        	if(mPositions[section] == -1) {
                mPositions[section] = i;
            }
        	i++;
        }
        
        //确定正确的position
        int lastIndex = -1;
        for(int j = 0; j < size; j++){
        	// An empty section takes the previous section's start, and empty sections before the
        	// first filled one stay -1; for ANNA, AMY, CARL this gives $, ^ and # = -1, A = B = 0,
        	// and C through Z = 2.
        	if(mPositions[j] == -1){
        		mPositions[j] = lastIndex;
        	}
        	lastIndex = mPositions[j];
        	// positionsList keeps these values in section order, before the sort below;
        	// getSectionTitle(int) reads it.
        	positionsList.add(mPositions[j]);
        }
        
        // Sorted so the binary searches in getSectionForPosition and isFirstItemInSection work.
        Arrays.sort(mPositions);
	}
	

	/** 使用精简数据初始化索引表	 **/
	@SuppressWarnings("rawtypes")
	public void initRealPositions(List l){
		//区域分组
        int size = realSections.length;
        // Same steps as initPositions on the 27-entry table, whose indexes match the band the
        // letter bar computes from touch height.
        mRealPositions = new int[size];
        Arrays.fill(mRealPositions, -1);
        realPositionsList.clear();
        int i = 0;
        
        for (Object o : l){
        	AlphabetIndexerBean bean = (AlphabetIndexerBean)o;
        	int section = getRealSectionIndex(bean.getSortKey());
        	if(mRealPositions[section] == -1) {
        		mRealPositions[section] = i;
            }
        	i++;
        }
        
        //确定正确的position
        int lastIndex = -1;
        for(int j = 0; j < size; j++){
        	if(mRealPositions[j] == -1){
        		mRealPositions[j] = lastIndex;
        	}
        	lastIndex = mRealPositions[j];
        	realPositionsList.add(mRealPositions[j]);
        }
        
        Arrays.sort(mRealPositions);
	}
	
    public boolean isFirstItemInSection(int position) {
        // True when some section starts exactly at this row.
        return Arrays.binarySearch(mPositions, position) >= 0;
    }
    
    /** 查找对应字母的section 	数组下标	**/
    public int getSectionIndex(String name){
    	int sectionIndex;
    	if(name == null)
    		return OTHER_INDEX;
    	String str = name.trim();
    	if(str.length() == 0)
    		return OTHER_INDEX;
    	
    	String prefix = String.valueOf(str.charAt(0)).toUpperCase();
    	// Null or blank keys, and keys whose first character is in neither table (such as a
    	// digit), go to index 0, which is "$" here and "#" in realSections.
    	sectionIndex = OTHER_INDEX;
    	for(int k=0, l= mSections.length; k < l; k++){
    		if(mSections[k].equals(prefix))
    			return k;
    	}
    	
    	return sectionIndex;
    }
    
    /** 查找实际有效section1(即精简mSection数组)的下标  **/
    public int getRealSectionIndex(String name){
    	int sectionIndex;
    	if(name == null)
    		return OTHER_INDEX;
    	String str = name.trim();
    	if(str.length() == 0)
    		return OTHER_INDEX;
    	
    	String prefix = String.valueOf(str.charAt(0)).toUpperCase();
    	sectionIndex = OTHER_INDEX;
    	for(int k=0, l= realSections.length; k < l; k++){
    		if(realSections[k].equals(prefix))
    			return k;
    	}
    	
    	return sectionIndex;
    }
    
    /** 获取此位置对应的section Title	 **/
    public String getSectionTitle(int index){
    	
    	int section = 0;
    	// Takes the stored start of section index, then counts sorted starts below it; in the
    	// example, empty section B has start 0, three -1 entries lie below it, so it reports "A",
    	// whose start it copied.
    	int position = (Integer)positionsList.get(index);
    	
    	for(int i : mPositions){
    		if(i<position){
    			section ++;
    		}else{
    			break;
    		}
    	}

    	return mSections[section];
    }
    
    /** 根据Key值，获取对应的section Title  **/
    public String getSectionTitle(String strKey){
    	// The key is classified as in initPositions, so " bob" gives "B".
    	int index = getSectionIndex(strKey);
    	return mSections[index];
    }
    
    /** 获取实际部分索引**/
    public Object[] getRealSections(){
    	return realSections;
    }
    
    /** 更新索引易分析器 **/
    @SuppressWarnings("rawtypes")
	public void notifyBeanListChanged(List newBeanList) {
    	// The adapter calls this on every notifyDataSetChanged, so the tables follow the full or
    	// filtered list it was last given.
    	mCount = newBeanList.size();
    	initPositions(newBeanList);
    	initRealPositions(newBeanList);
    }
}
