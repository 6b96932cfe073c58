/*
 * Serializable holder for one page of result records and the total page count. It defaults to an
 * empty list and one page; the setters ignore a null list and turn a null count into 1.
 */
package th.co.melneren.standard.web.base.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CSTD9999BaseRecordsVO implements Serializable {

	private List _recordLists = null;
	private Integer _maxPage = null;

	public CSTD9999BaseRecordsVO() {
		super();

		_recordLists = new  ArrayList();
		_maxPage = new Integer(1);
	}

	public void setMaxPage(Integer maxPage)
	{
		if (maxPage == null)
			_maxPage = new Integer(1);
		else
			_maxPage = maxPage;
	}

	public Integer getMaxPage()
	{
		return _maxPage;
	}

	public void setRecords(List value)
	{
		if (value!= null)
			_recordLists = value;
	}

	public List getRecords()
	{
		return _recordLists;
	}
}
