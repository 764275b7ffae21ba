package com.qualaro.wtcpdriver.print.gprinter;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.util.Log;

import com.qualaro.wtcpdriver.print.enums.Paper_TYPE;
import com.qualaro.wtcpdriver.print.gprinter.command.LabelCommand;
import com.qualaro.wtcpdriver.print.model.ViewManger;
import com.qualaro.wtcpdriver.print.sunmi.BluetoothUtil;
import com.qualaro.wtcpdriver.print.utils.DrawUtils;

import java.io.IOException;

/**
 * Gprinter (佳博) TSC label printer over Bluetooth SPP. Commands are collected in a LabelCommand
 * and written when the label is printed or a raw command is sent.
 */
public class Gprinter_NewUtils {
    private static final String TAG = "Gprinter";
    private BluetoothSocket socket;
    private LabelCommand command = new LabelCommand();

    public boolean openport(String mac) {
        closeport();
        try {
            socket = BluetoothUtil.getSocket(BluetoothUtil.getDevice(BluetoothUtil.getBTAdapter(), mac));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "连接失败:" + e.getMessage());
            return false;
        }
    }

    public void closeport() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "关闭失败:" + e.getMessage());
        }
        socket = null;
    }

    /** Drops the commands not yet sent and clears the printer's image buffer. */
    public void clearbuffer() {
        command = new LabelCommand();
        command.add("CLS");
    }

    /**
     * Label size in mm, speed, density, then the sensor: 0 gap, 1 black mark, with its distance
     * and offset in mm (distance 0 is continuous paper).
     */
    public void setup(int width, int height, int speed, int density, int sensor, int sensorDistance, int sensorOffset) {
        command.add("SIZE " + width + " mm," + height + " mm");
        command.add((sensor == 1 ? "BLINE " : "GAP ") + sensorDistance + " mm," + sensorOffset + " mm");
        command.add("SPEED " + speed);
        command.add("DENSITY " + density);
        command.add("CLS");
    }

    /** Prints quantity sets of copies each, then sends everything collected. */
    public void printlabel(int quantity, int copies) {
        command.add("PRINT " + quantity + "," + copies);
        send();
    }

    public void addText(int x, int y, LabelCommand.FONTTYPE font, LabelCommand.ROTATION rotation, LabelCommand.FONTMUL xMul, LabelCommand.FONTMUL yMul, String text) {
        command.addText(x, y, font, rotation, xMul, yMul, text);
    }

    public void addBox(int x, int y, int width, int height, int thickness) {
        command.add("BOX " + x + "," + y + "," + (x + width) + "," + (y + height) + "," + thickness);
    }

    public void addBar(int x, int y, int width, int height) {
        command.add("BAR " + x + "," + y + "," + width + "," + height);
    }

    /** Prints the bitmap scaled to width dots, keeping its aspect ratio. */
    public void printBitmap(int x, int y, int width, Bitmap bitmap) {
        if (width != bitmap.getWidth()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        command.addBitmap(x, y, bitmap);
    }

    /** Sends the collected commands followed by this raw TSPL text. */
    public void sendcommand(String tsc) {
        command.add(tsc);
        send();
    }

    public void addQRCode(int x, int y, LabelCommand.EEC level, int cellWidth, LabelCommand.ROTATION rotation, String data) {
        command.addQRCode(x, y, level, cellWidth, rotation, data);
    }

    /**
     * Prints the template as one image: renders it (rotated when Direction is 1), sizes the label
     * to the image at 8 dots per mm, and cuts after it on 佳博切纸.
     */
    public void Printer_GPrinter(DrawUtils drawUtils, int count) {
        ViewManger manger = drawUtils.getManger();
        drawUtils.CreateBitmap();
        drawUtils.RestView();
        if (manger.Direction == 1) manger.RotateBitmap();
        Bitmap bitmap = manger.bitmap;
        clearbuffer();
        setup(bitmap.getWidth() / 8, bitmap.getHeight() / 8, 4, 8, 0, manger.Paper == Paper_TYPE.标签纸 ? 2 : 0, 0);
        command.add("SET CUTTER " + (manger.Paper == Paper_TYPE.佳博切纸 ? "1" : "OFF"));
        printBitmap(0, 0, bitmap.getWidth(), bitmap);
        printlabel(count, 1);
    }

    private void send() {
        try {
            BluetoothUtil.sendData(command.getCommand(), socket);
        } catch (IOException e) {
            Log.e(TAG, "发送失败:" + e.getMessage());
        }
        command = new LabelCommand();
    }
}
