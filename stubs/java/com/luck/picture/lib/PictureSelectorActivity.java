package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

// Stand-in for PictureSelector v2's picker screen, built in code: a grid of the device's images
// (MediaStore, then the output folder under external storage); the chosen files go back as LocalMedia.
// With crop on, each file is cut to its centre square in the cache folder.
public class PictureSelectorActivity extends Activity {

    private final List<String> paths = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private int max;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(PictureSelectionModel.MAX, 9);
        final int span = getIntent().getIntExtra(PictureSelectionModel.SPAN, 4);
        paths.addAll(listImages());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(span);
        final int size = getResources().getDisplayMetrics().widthPixels / span;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(PictureSelectorActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                boolean on = chosen.contains(paths.get(position));
                iv.setPadding(on ? 8 : 0, on ? 8 : 0, on ? 8 : 0, on ? 8 : 0);
                iv.setBackgroundColor(on ? Color.rgb(0, 150, 136) : Color.TRANSPARENT);
                Glide.with(PictureSelectorActivity.this).load(new File(paths.get(position))).into(iv);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String p = paths.get(position);
                if (!chosen.remove(p) && chosen.size() < max) {
                    chosen.add(p);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + chosen.size() + "/" + max + ")");
        done.setEnabled(!chosen.isEmpty());
    }

    private List<String> listImages() {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                String p = c.getString(0);
                if (p != null && new File(p).isFile()) {
                    set.add(p);
                }
            }
            c.close();
        }
        String folder = getIntent().getStringExtra(PictureSelectionModel.FOLDER);
        File[] files = folder == null ? null : new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                    set.add(f.getAbsolutePath());
                }
            }
        }
        return new ArrayList<>(set);
    }

    private void finishWithResult() {
        boolean crop = getIntent().getBooleanExtra(PictureSelectionModel.CROP, false);
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String p : chosen) {
            // The compressed path is always null here because nothing is compressed; the library
            // fills it when compression is on.
            result.add(new LocalMedia(p, crop ? cropSquare(p) : null, null));
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        finish();
    }

    private String cropSquare(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap sq = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            sq.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra(PictureSelectionModel.QUALITY, 90), os);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return out.getAbsolutePath();
    }
}
