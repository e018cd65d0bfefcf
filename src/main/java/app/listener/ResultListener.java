/*
 * Callback pair that reports either a tagged ResultData or an error message.
 */
package app.listener;

import app.result.ResultData;

public interface ResultListener {
  void onResult(String tag,ResultData resultData);
  void onError(String error);
}
