/*
 * Ordered list of frames making up one package, used both to send and to receive. For sending,
 * currentPak is a cursor over the frames with a per-frame retry count, plus a whole-package
 * operation count, each capped at three. next moves the cursor and resets retries, and isFinish
 * rewinds it once it has passed the end. For receiving, isRevDone judges completion from the last
 * added frame, and getReal joins all data.
 */
package com.elterio.message;

import java.util.ArrayList;

public class PackageBean {
	private ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
	private int operation_times = 0;
	private int currentPak = 0;
	private int currentTimes = 0;
	private int MAX_TIMES = 3;
	private int MAX_OPERATION_TIMES = 3;

	public PackageBean() {
	}

	/**
	 * Moves to the next frame and clears its retry count. With three frames, successive calls
	 * return true, true, false.
	 */
	public boolean next() {
		currentPak++;
		currentTimes = 0;
		return currentPak < getCounts();
	}

	public void addCount() {
		currentTimes++;
	}

	public void countOpera() {
		operation_times++;
	}

	public int getTimes() {
		return currentTimes;
	}

	public boolean isMAX() {
		return currentTimes >= MAX_TIMES;
	}

	public boolean isOperationMax() {
		return operation_times >= MAX_OPERATION_TIMES;
	}

	/**
	 * True only while another frame follows the current one.
	 */
	public boolean hasNext() {
		return currentPak < getCounts() - 1;
	}

	public boolean isFinish() {
		// Holds only after next has walked past the last frame, or at once for an empty list. It
		// also rewinds the cursor and retries so the package can be sent again.
		if (currentPak == getCounts()) {
			currentPak = 0;
			currentTimes = 0;
			return true;
		}
		return false;
	}

	public int getCounts() {
		return messages.size();
	}

	public boolean isMultiple() {
		if (hasFeatrue()) {
			if (getCounts() > 1) {
				return true;
			}
		}
		return false;
	}

	public boolean hasFeatrue() {
		return getCounts() > 0;
	}

	/**
	 * Every adjacent pair must share FRAME_TOTAL and have consecutive indices. A lone frame must
	 * be index 0, and an empty list gives false.
	 */
	public boolean isContinue() {
		boolean b = false;
		if (hasFeatrue()) {
			if (isMultiple()) {
				for (int i = 0; i < getCounts() - 1; i++) {
					if (messages.get(i).getFRAME_TOTAL_INT() == messages.get(i + 1).getFRAME_TOTAL_INT() && messages.get(i).getFRAME_COUNT_INT() + 1 == messages.get(i + 1).getFRAME_COUNT_INT()) {
						b = true;
					} else {
						return false;
					}
				}
			} else {
				b = messages.get(0).getFRAME_COUNT_INT() == 0;
			}
		}
		return b;
	}

	/**
	 * Joins data in list order. Frames are not sorted by index.
	 */
	public String getReal() {
		String data = "";
		for (int i = 0; i < getCounts(); i++) {
			data += messages.get(i).getDATA();
		}
		return data;
	}

	/**
	 * Reads the first frame. Like the two getters below, it throws IndexOutOfBoundsException on an
	 * empty list, which isRevDone avoids through hasFeatrue.
	 */
	public int getFrame_total_INT() {
		return Integer.parseInt(messages.get(0).getFRAME_TOTAL(), 16);
	}

	public int getLastFrame_count_INT() {
		return Integer.parseInt(messages.get(getCounts() - 1).getFRAME_COUNT(), 16);
	}

	public String getLastRsctl() {
		return messages.get(getCounts() - 1).getRSCTL();
	}

	/**
	 * Unlike reset, this also drops the frames. Neither method clears operation_times.
	 */
	public void clear() {
		currentPak = 0;
		currentTimes = 0;
		messages.clear();
	}

	public void reset() {
		currentPak = 0;
		currentTimes = 0;
	}

	public boolean isRevDone() {
		return hasFeatrue() && getFrame_total_INT() - 1 == getLastFrame_count_INT();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (MessageBean msg : messages) {
			sb.append("[" + msg + "] ");
		}
		return sb.toString();
	}

	public void add(MessageBean msg) {
		messages.add(msg);
	}

	public String getMessage(int posotion) {
		return messages.get(posotion).toString();
	}

	public MessageBean getItem(int i) {
		return messages.get(i);
	}

	public int getCurrentPak() {
		return currentPak;
	}
}
