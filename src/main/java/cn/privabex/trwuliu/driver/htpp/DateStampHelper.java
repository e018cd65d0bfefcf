/*
 * Records today's date as an eight-digit yyyyMMdd string when constructed, using the default
 * locale and time zone; the stored value does not change if the day later rolls over.
 */
package cn.privabex.trwuliu.driver.htpp;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录当天的日期（yyyyMMdd）。
 */
public class DateStampHelper {

	private final Context context;

	private final SimpleDateFormat dateFormat;

	private final String defaultValue = "";

	private String todayDate = "";

	private String cachedValue = null;

	/**
	 *
	 * @param context
	 */
	public DateStampHelper(Context context) {
		super();
		this.context = context;
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		todayDate = dateFormat.format(new Date());
	}

	public void setOnGetDataListener(OnGetDataListener onGetDataListener) {
	}

}
