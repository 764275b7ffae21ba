/*
 * Callback contract for drawing table print jobs over several pages: hooks for changing and
 * printing a page, taking a ppi value and page index, plus drawing calls and FinishDraw with the
 * same signatures as DrawListener.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.graphics.Bitmap;

import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;

/**
 * 打印表格侦听
 */
public interface DrawTableListener
{
	/**
	 * 换页
	 */
	void StepPapter(int ppi, int papterIndex);

	void PrintPaper();

	/**
	 * 打印
	 */
	void DrawString(LabelView view);

	void DrawRect(LineView view);

	void DrawLine(LineView view);

	void DrawImage(Bitmap bmp, int pageWidth, int x, int y, int width, int height);

	void DrawQRCode(String code, int pageWidth, int x, int y, int widthRatio);

	void DrawBankCode(String code, int pageWidth, int x, int y, int widthRatio, int heightRatio);

	void DrawCircle(LineView view);

	void FinishDraw();
}
