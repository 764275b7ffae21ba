/*
 * Drives a Bluetooth serial (RFCOMM) printer. SPPOpen, which OpenPrinter and zp_open also reach,
 * creates the socket and stores its input and output streams in fields that every later call
 * shares, so it must succeed before any command is sent. Commands are built as byte arrays and
 * sent through SPPWrite, and replies are polled with SPPReadTimeout. zp_page_print turns a bitmap
 * into dot rows, and the register helpers send a name and decode a 4-byte reply. Failing steps
 * overwrite the public ErrorMessage, and zp_close releases the streams and socket.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

public class ZPPrinter {
	
	/**
	 * Holds the text set by the most recent failing step; it is never reset on success, so it can
	 * describe an older failure.
	 */
	public String ErrorMessage	=	"No_Error_Message";
	
	private	OutputStream	myOutStream		=	null;
	private	InputStream		myInStream		=	null;
	private	BluetoothSocket	mySocket		=	null;
	
	private int PrinterDotWidth =	576;		/* 打印宽度，点每更行；行长 =(宽度+7)/8, zp_page_print()内部使用 */
	private int	PrinterDotPerMM	=	8;			/* 点每毫米，打印宽度(毫米)=PrinterDotWidth/PrinterDotPerMM */
	
	private	UUID	SPP_UUID	=	UUID.fromString("");
	
	/**
	 * Set by OpenPrinter to the address it was given, before the connection is tried, so it still
	 * holds that address when the connection fails.
	 */
	private	String	DBAccess		=	"";

	/* ------------------ 下面是底层接口函数 -------------------- */
	
	// 发送蓝牙数据
	private boolean SPPWrite(byte[] data, int len) {
		// Writes the first len bytes of data in one call; an IOException turns into false plus a
		// message instead of being thrown.
		boolean	result	=	false;
		
		try {
			myOutStream.write(data, 0, len);	// 发送数据
			
			result	=	true;
		} catch (IOException e) {
			result	=	false;
			ErrorMessage	=	"发送蓝牙数据失败";
		}
		
		return result;
	} 

	// 读取蓝牙数据(时限)
	private boolean SPPReadTimeout(byte[] buff, int len, int ms) {
		boolean	result =	false;
		
		// Polls every 5 ms for ms/5 rounds: 2000 ms gives 400 polls. A value below 5 gives zero
		// rounds and reports a timeout at once.
		for (int i = 0; i < ms/5; i++)
		{
			try {
				// Reads only once the whole reply of len bytes is buffered, so a partial reply
				// waits for the next poll.
				if (myInStream.available() >= len)
				{
					try {
						myInStream.read(buff, 0, len);	// 读数据
						
						result	=	true;
						break;
					} catch (IOException e) {
						ErrorMessage	=	"";
						return false;
					}
				}
				
				// 无数据，延时5毫秒
				Thread.sleep(5);
			} catch (IOException e) {
				ErrorMessage	=	"";
				return false;
			} catch (InterruptedException e) {
				ErrorMessage	=	"";
				return false;
			}
		}
		
		if(result	==	false)
			ErrorMessage	=	"蓝牙读数据超时" ;
		
		return result;
	}

	// 读蓝牙缓冲中残存的数据，准备从蓝牙口读入返回数据
	private void	SPPFlush()
	{
		// Discards whatever is already buffered, so that the next reply read is not mixed with
		// stale bytes. Read errors are ignored.
		int	len	=	0;
		
		try {
			len = myInStream.available();
		} catch (IOException e) {
		}
		
		for (int i = 0; i < len; i++)
		{
			try {
				myInStream.read();
			} catch (IOException e) {
			}
		}
	}

	// 关闭蓝牙串口
	private boolean SPPClose()
	{

		// 打印完成后延时200ms再关串口
		SystemClock.sleep(200);
		
		// Each resource is flushed or closed with its errors ignored and then set to null, in the
		// order output, input, socket. The method returns true in every case.
		if(myOutStream	!=	null)
		{
			try {
				myOutStream.flush();
			} catch (IOException e) {
			}
			
			try {
				myOutStream.close();
			} catch (IOException e) {
			}

			myOutStream	=	null;
		}

		if(myInStream	!=	null)
		{
			try {
				myInStream.close();
			} catch (IOException e) {
			}

			myInStream	=	null;
		}

		if(mySocket	!=	null)
		{
			try {
				mySocket.close();
			} catch (IOException e) {
			}

			mySocket	=	null;
		}

		try {
			Thread.sleep(200);	// 关串口后延时200ms
		} catch (InterruptedException e) {
		}
		
		return true;
	}
	
	/* ------------------ 下面是app业务处理函数 -------------------- */

	// 获得当前连接打印机的蓝牙地址
	public	String	getDBAccess()
	{
		return	DBAccess;	
	}
	
	/**
	 * 连接打印机的蓝牙口
	 */
	public boolean OpenPrinter(String  address)
	{
		boolean result	=	false;
		
		// An empty or null address fails before any Bluetooth call.
		if(TextUtils.isEmpty(address))
			ErrorMessage	=	"没有可用的打印机";
		else
		{
			DBAccess	=	address;

			BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

			if (mAdapter == null)
				ErrorMessage	=	"";	// 该设备不支持蓝牙
			else
			{
				if (!mAdapter.isEnabled())
					ErrorMessage	=	"蓝牙适配器没有打开";	// 蓝牙适配器没有开启
				else
				{
					BluetoothDevice device = mAdapter.getRemoteDevice(address);
					
					// Stops any device discovery that is running before the connection attempt.
					mAdapter.cancelDiscovery();
					
			        if (device!=null) 
			        {
			        	result =	SPPOpen(device);
			        }
			        else
			        	ErrorMessage	=	"";
				}
			}
		}
				
		return result;
	}

	/*
	 * 该函数供Activity类调用，如果提前知道了所要连接的蓝牙设备BluetoothDevice则可以直接调用该函数
	 */
	public boolean SPPOpen(BluetoothDevice device)
	{
		boolean result =	false;

		try {	// 使用系统标准蓝牙串口
			// Below API level 15 a secure socket is created, otherwise an insecure one. Any
			// exception from creating or connecting it leads to the fallback below.
			if (Build.VERSION.SDK_INT < 15)
				mySocket	=	device.createRfcommSocketToServiceRecord(SPP_UUID);
			else
				mySocket	=	device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);

			
			mySocket.connect();
			result	=	true;
		} catch (Exception e) {	// 系统标准蓝牙串口没有成功，使用非标准蓝牙串口OUTGOING
			mySocket	=	null;

			try {
				// The fallback calls the hidden createRfcommSocket(int) method through reflection
				// and connects on channel 1.
				Method m = device.getClass().getMethod("createRfcommSocket", new Class[] {int.class});
				mySocket	=	(BluetoothSocket) m.invoke(device, 1);
				mySocket.connect();
				result	=	true;
			} catch (Exception e1) {
				ErrorMessage	=	"";
				result	=	false;
			}
		}

		if (result	==	true)
		{
			try {
				myOutStream	=	mySocket.getOutputStream();	// 获得发送通道
				result		=	true;
			} catch (IOException e) {
				myOutStream	=	null;
				result		=	false;
			}

			try {
				myInStream	=	mySocket.getInputStream();	// 获得接收通道
			} catch (IOException e) {
				myInStream	=	null;
				result		=	false;
			}

			// If either stream could not be obtained, the half-open connection is closed so that
			// no stale socket stays in the fields.
			if (result	==	false)
				SPPClose();	// 有错误发生，关闭串口、返回失败
		}

		return result   ;
	}

	/**
	 * 检测与打印机的连接状态
	 */
	public boolean  zp_check_printer()
	{
		// ch serves only as a flag: 0x53 means not confirmed, and 0x52 means the printer echoed
		// the command.
		int	ch =	0x53;
		byte[] tmp	=	new byte[8];
		byte[] data	=	new byte[8];
		
		boolean result	=	false;
				
		ch	=	0x53;
		tmp[0]	=	0x1d;
		tmp[1]	=	(byte) 0x99;
		if (SPPWrite(tmp,2))
		{
			if (SPPReadTimeout(data,4,2000))
			{
				// The check succeeds only when the first two of the four reply bytes echo the two
				// bytes that were sent.
				if (data[0] == 0x1d && data[1] == (byte) 0x99)
					ch	=	0x52;
			}
		}
		else
			ErrorMessage	=	"Port Send Data Error!";

		if (ch == 0x52)
			result	=	true;
		else
			result	=	false;
		
		return result;
	}
	
    /**
     * 关闭与打印机的连接
     */
	public void  zp_close()
	{
		SPPClose();
		return;
	}

	/**
	 * 获取打印机错误状态
	 */
	public	int  zp_error_status(int timeout)
	{
		int result =	0;
		
		SPPWrite(new byte[]{},4);
		
		return result;
	}

	/**
	 * 跳到下一个标签
	 */
	public boolean  zp_goto_mark_label(int label)
	{
		boolean result =	false;		
		byte[] prn_buf = new byte[7];
		
		// Converts millimetres to dots and splits the result into a low and a high byte. For
		// example, label 40 gives n=320, so n0=64 and n1=1.
		int n =	label * PrinterDotPerMM;

		int n1 =	n/256;
		int n0 =	n%256;

		prn_buf[0]	=	0x1f;
		prn_buf[1]	=	0x20;
		prn_buf[2]	=	0x03;
		prn_buf[3]	=	0x00;
		prn_buf[4]	=	0x04;
		prn_buf[5]	=	(byte) n0;
		prn_buf[6]	=	(byte) n1;

		if (SPPWrite(prn_buf,7))
			result =	true;
		else{
			ErrorMessage	=	"Port Send Data Error!";
			result =	false;
		}

		return( result );
	}

	/**
	 * 前走，找标签
	 */
	public boolean  zp_goto_mark_right(int label)
	{
		boolean result =	false;		
		byte[] prn_buf = new byte[7];
		
		int n =	label * PrinterDotPerMM;

		int n1 =	n/256;
		int n0 =	n%256;

		prn_buf[0]	=	0x1f;
		prn_buf[1]	=	0x20;
		prn_buf[2]	=	0x03;
		prn_buf[3]	=	0x00;
		// This differs from zp_goto_mark_label only in the fifth byte of the command.
		prn_buf[4]	=	0x02;
		prn_buf[5]	=	(byte) n0;
		prn_buf[6]	=	(byte) n1;

		if (SPPWrite(prn_buf,7))
			result =	true;
		else{
			ErrorMessage	=	"Port Send Data Error!";
			result =	false;
		}

		return( result );
	}

	/**
	 * 打开连接，成功返回true
	 */
	public boolean zp_open(BluetoothAdapter adp, BluetoothDevice device)
	{	
		return SPPOpen(device) ;
	}

    /**
     * 打印图片
     */

	public boolean zp_page_print( Bitmap bmp, int left, int top )
	{
		int total_log_line	=	PrinterDotWidth;	//打印宽度，点每更行
		int code_buf_index	=	0;					//点阵代码缓冲区索引

		// left caps the row width in dots at PrinterDotWidth. left=600 keeps 576, while left=300
		// uses 300.
		if (left <= total_log_line)	//打印宽度不超过PrinterDotWidth
			total_log_line	=	left;
		

		int binary_line	=	(total_log_line + 7) /8;	//行长	
		// Each of the top rows takes a 4-byte header plus binary_line data bytes. With 576 dots
		// and 100 rows this gives 72 bytes per row and 100*72+400=7600 bytes.
		int code_len	=	(top * binary_line) + (4 * top);
		
		//点阵代码缓冲区
		byte[]	prn_buf	=	new byte[code_len];
			
		int	byteval;	//单像素值	
		int[] pix	=	 new int[total_log_line * top];	//像素缓冲区
		//读取左上角 total_log_line 宽、top 行的像素值到缓冲区中
		bmp.getPixels(pix, 0, total_log_line, 0, 0, total_log_line, top);
		for (int i=0; i < top; i++)	//i为行索引
		{
			prn_buf[0	+	code_buf_index] =	0x1f;
			prn_buf[1	+	code_buf_index] =	0x10;
			prn_buf[2	+	code_buf_index] =	(byte)(binary_line%256);
			prn_buf[3	+	code_buf_index] =	(byte)(binary_line/256);

			int temp	=	4	+	code_buf_index;	//当前编码数组的索引

			//准备打印数据
			for (int x=0; x<binary_line; x++)
				prn_buf[x+temp]	=	0x00;
			for (int j=0; j<total_log_line; j++)	//j为列索引
			{
				byteval =	pix[i*total_log_line+j];			
				// Averages the high nibbles of R, G and B. A pixel of 0x202020 gives (2+2+2)/3=2,
				// which is below 12 and so is printed as a dot.
				byteval =	(byteval >> 20 & 0x0f) + (byteval >> 12 & 0x0f) + (byteval >> 4 & 0x0f);
				byteval =	byteval / 3;
				if (byteval < 12)	//黑色
				{
					// 置位该点对应的比特
					int len = j/8 + temp;
					// The most significant bit is the leftmost dot. Column j=10 sets mask 0x20 in
					// data byte 1 of the row.
					prn_buf[len] |= (byte) (128 >> j%8);	
				}
			}

			//跳过行尾的 0x00（行长保持不变）
			for	(int j = binary_line-1; j >= 0; j--) 
			{
				if (prn_buf[j +	temp]	!=	0x00)
					break;
			}
			
			// 写回行长
			prn_buf[2 + code_buf_index] =	(byte)(binary_line % 256);
			prn_buf[3 + code_buf_index] =	(byte)(binary_line / 256);
			
			// The index moves forward by the full row length, so every row in the buffer has the
			// same size.
			code_buf_index =	code_buf_index + binary_line + 4;	//代码缓冲区索引
		}
		// The whole image is sent in a single write once every row has been encoded.
		if (!SPPWrite(prn_buf,code_buf_index))
			return false;
		
		return true;	
	}

    /**
     * 打印机状态检测
     */
	public void zp_printer_status_detect()
	{
		SPPWrite(new byte[]{},4);
		
		return ;
	}

	/**
	 * 检测打印机是否异常
	 */
	public boolean	zp_printer_check_error()
	{
		boolean result	=	false;
		
		return result;
	}
	
	/**
	 * 获取打印机状态
	 * @param timeout
	 * @return
	 */
	public int zp_printer_status_get(int timeout)
	{
		byte[] data	=	new byte[1];
		int result	=	0;
		
		// Only reads a pending status byte; nothing is sent first. A timeout returns -1.
		if(!SPPReadTimeout(data,1,timeout))
		{
			ErrorMessage	=	"";
			result = -1;
		}
		else
		{
			result	=	data[0];
		
			// The bits are checked from low to high, so when several are set the message of the
			// highest set bit wins.
			if ((data[0] & 0x01) !=  0)
				ErrorMessage	=	"打印机纸仓盖开" ;												
			if ((data[0] & 0x02) !=  0)
				ErrorMessage	=	"" ;
			if ((data[0] & 0x04) !=  0)
				ErrorMessage	=	"" ;
		}
		
		return result;
	}
	
    /**
     * 实时获取打印机状态
     */
    public int zp_realtime_status(int timeout) 
    {
    	int result	=	0;
    	boolean err = false;
        
       	SPPWrite(new byte[]{},10);
       	
        byte[] data = new byte[1];
        if (!SPPReadTimeout(data, 1, timeout))
        	err = true;
        
        if( err ){
        	ErrorMessage	=	"";
        	result = -1;
        } else {
        	result	=	data[0];
        	
        	if ((data[0] & 0x01) !=  0)
        		ErrorMessage	=	"打印机纸仓盖开";
			if ((data[0] & 0x02) !=  0)
				ErrorMessage	=	"";
			if ((data[0] & 0x04) !=  0)
				ErrorMessage	=	"";
        }

        return result ;
    }
	
	// 检测盖是否打开
	private boolean	cover_opened(int timeout)
	{
		boolean result = false;
		
		int	tmpVal = zp_reg_get_u32("CoverOpened", timeout);
		
		// The method returns true both when the flag reads 1 and when the read fails with a
		// negative value; only ErrorMessage tells these two cases apart.
		if (tmpVal == 1)
		{
			ErrorMessage = "打印机纸仓盖打开";
			result = true;
		}
		else
		{
			if (tmpVal < 0)
			{
				ErrorMessage = "无法连接打印机";
				result = true;
			}
			else
				result = false;
		}
		
		return result;
	}

	// 检测是否缺纸
	private boolean	no_paper(int timeout)
	{
		boolean result = false;
		
		int	tmpVal = zp_reg_get_u32("NoPaper", timeout);
		
		if (tmpVal == 1)
		{
			ErrorMessage = "";
			result = true;
		}
		else
		{
			if (tmpVal < 0)
			{
				ErrorMessage = "无法连接打印机";
				result = true;
			}
			else
				result = false;
		}

		return result;
	}

	// 检测是否过热
	private boolean	over_heat(int timeout)
	{
		boolean result = false;
		
		int	tmpVal = zp_reg_get_u32("OverHeat", timeout);
		
		if (tmpVal == 1)
		{
			ErrorMessage = "";
			result = true;
		}
		else
		{
			if (tmpVal < 0)
			{
				ErrorMessage = "无法连接打印机";
				result = true;
			}
			else
				result = false;
		}

		return result;
	}

	// 读取打印机寄存器的32位值，出错返回-1
	private	int	zp_reg_get_u32(String name, int timeout)
	{
		// Stale input is cleared first, so that the 7-byte reply read below belongs to this
		// request.
		SPPFlush();
		
		byte tmp[]	=	name.getBytes();
		int	len	=	tmp.length;
		byte[] buff	=	new byte[len + 6 + 1];

		buff[0] = 0x1f;
		buff[1] = 0x52;
		// The request is a 6-byte header, the name, and a terminating zero. For "NoPaper" (7
		// bytes) the buffer is 14 bytes long and buff[2] is 10.
		buff[2] = (byte) (len + 2 + 1);
		buff[3] = 0x00;
		buff[4] = 0x20;
		buff[5] = 0x00;
						
		for (byte i = 0; i < len; i++)
		{
			buff[i + 6] = tmp[i];
		}

		buff[len + 6] = 0x00;

		if (!SPPWrite(buff, len +6 + 1))
			return -1;
		
		buff = new byte[7];
		if (!SPPReadTimeout(buff, 7, timeout))
		{
			ErrorMessage = "";
			return -1;
		}

		// A reply counts as valid only when its first three bytes match this header; anything else
		// returns -1.
		if (buff[0] != 0x20 || buff[1] != 0x04 || buff[2] != 0x00)
		{
			ErrorMessage = "";
			return -1;
		}

		// The four value bytes are little-endian. For example, the bytes 01 00 00 00 give 1.
		return (buff[3] + buff[4] * 256 + buff[5] * 256 * 256 + buff[6] * 256 * 256 * 256);
	}

}
