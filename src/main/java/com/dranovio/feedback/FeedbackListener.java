/*
 * Callback that SubmitThread calls once per submission with the server's result code or the
 * failure code.
 */
package com.dranovio.feedback;

/**
 * 返回值--
 * 999	请求失败
 *
 */
public interface FeedbackListener
{
	void onResult(int result);
}
