/*
 * Shows campus map images chosen from a row of radio buttons. onCreate fetches the campus list
 * JSON and caches it in SharedPreferences under "mapDataJson", falling back to the cached copy
 * when the fetch yields nothing. Each campus in the list becomes a button whose tag holds its
 * image URL. Checking a button shows a progress dialog and starts a LoadImg thread, which
 * downloads the image into a folder on external storage, or reuses the file already there, and
 * posts its file URI to InnerHandler. The handler closes the dialog, then decodes the file into
 * the TouchView or shows a network error toast.
 */
package com.dalritro.incu.schoolmap;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.common.net.NetResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class SchoolmapActivity extends AbsFunctionChildActivity {
    /**
     * Message codes for InnerHandler: 0 carries a SchoolMapInfo, 1 an error, and 2 the file URI
     * string of a downloaded map.
     */
    private static final int WHAT_DID_LOAD_DATA = 0;
    private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
    private static final int WHAT_DID_LOAD__MAP_DATA = 2;
    private static final String ERROE_NET="网络连接异常，请检查网络设置";
    
    private InnerHandler mUIHandler;
    private ProgressDialog progressDialog;
    List<MapInfo> mapInfos;
    // json数据文件
    private SharedPreferences sharedPreferences;
    private NetResource net;
    private MapInfo mapInfo;
    private TouchView imageView;// 地图要显示的图像
    private RadioGroup radioGroup;
    /**
     * Cached campus JSON. After the compare step in onCreate it holds the newest copy available,
     * whether fetched or cached.
     */
    private String oldData = null;
    private SchoolMapNetProccessor schoolMapNetProccessor;
    private SchoolMapJSONData schoolMapJSONData;
    /**
     * Directory on external storage where getImageURI keeps downloaded map images by file name.
     */
    private File schoolMapFile;
    private LinearLayout linearLayout;
    int fileSize = 0;

    int downloadSize = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_map);

        setTitleText(getResources().getString(R.string.schoolmap));

            // Created before any button exists, because checking the first button in
            // createradioGroup starts a LoadImg that posts to this handler.
            mUIHandler = new InnerHandler(this);
            int screenW = getWindowManager().getDefaultDisplay().getWidth();
            int screenH = getWindowManager().getDefaultDisplay().getHeight();
            imageView = new TouchView(this, screenW, screenH);
            linearLayout = (LinearLayout) this.findViewById(R.id.schoomlmapLinear);
            linearLayout.addView(imageView);
            radioGroup = (RadioGroup) findViewById(R.id.schoolmap_RadioGroup);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int radioButtonID = group.getCheckedRadioButtonId();
                    View radio = group.findViewById(radioButtonID);
                    // A load starts only when the reported id is the button checked now. The
                    // button's tag holds the full image URL set in createradioGroup.
                    if (checkedId == radioButtonID) {
                        // Kept in the field so InnerHandler can close this dialog when the load
                        // finishes.
                        progressDialog = ProgressDialog.show(SchoolmapActivity.this,
                                getString(R.string.wait), getString(R.string.loaddata), true);
                        new Thread(new LoadImg((String) radio.getTag())).start();

                        
                    }
                }
            });

                schoolMapNetProccessor = new SchoolMapNetProccessor();
                schoolMapJSONData = new SchoolMapJSONData(net);
                // 存放网络数据的文件
                schoolMapFile = new File(Environment.getExternalStorageDirectory()
                        .getPath(), "schoolMapFile");
                if (!schoolMapFile.exists()) {
                    // Creates the cache folder, with any missing parents, on first run so that
                    // getImageURI can write into it.
                    schoolMapFile.mkdirs();
                }

                // 访问网络，获取数据
                // 创建一个SharePreferences,存取xml文件
                sharedPreferences = getSharedPreferences("schoolMap", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // 获取key值为mapDataJson的value值确定是否更新
                oldData = sharedPreferences.getString("mapDataJson", null);
                String newData = null;
                // 获取网络上的地图数据
                try {
                    // A failed or invalid response leaves newData null, and the cached copy in
                    // oldData is used instead.
                    newData = schoolMapNetProccessor.getJsonData();
                } catch (JSONValidatorException e) {
                    e.printStackTrace();
                }

                // newData不为空，与oldData不同时，把得到的数据存入到文件中
                if (newData != null) {
                    // Writes only when the fetched text differs from the cache; commit writes
                    // synchronously, and oldData is re-read so it holds the new copy. Example: the
                    // cache is empty and the fetch returns A, so A is stored and oldData becomes
                    // A; a later fetch fails, newData is null, and oldData is still A, read from
                    // the cache.
                    if (!newData.equals(oldData)) {
                        // 使用editor.put（key,value）把网络上新的数据放入到sharedPeferences中
                        editor.putString("mapDataJson", newData);
                        editor.commit();
                        // 获取文件中新的数据
                        oldData = sharedPreferences.getString("mapDataJson", null);
                    }

                }

                // The error toast appears only when neither the network nor the cache has data.
                // Otherwise oldData is non-null here, because a non-null newData is either equal
                // to it or has just been copied into it.
                if (newData == null && oldData == null) {
                    Toast.makeText(this, ERROE_NET, Toast.LENGTH_SHORT)
                            .show();

                } else {
                    // 获取里面的校园数组，然后循环创建按键，将按钮加载到布局中
                    getGroup(oldData);
                }
           

    }
    /**
     * 将json数据加载出来
     * @param theData
     */
    private void getGroup(String theData) {
        SchoolMapInfo data;
        try {
            // Parses text only, with no network access. A parse error is printed and swallowed,
            // which leaves the screen with no campus buttons.
            data = schoolMapJSONData.getData(theData);
            mapInfos = data.getMaplist();
            createradioGroup(mapInfos);
        } catch (JSONValidatorException e) {
            e.printStackTrace();
        }
    }
    
    public Uri getImageURI(String path,File schoolMapFile) throws Exception { 
        String name = path.substring(path.lastIndexOf("/"));
        File file = new File(schoolMapFile,name);
        if(file.exists()){ 
            return Uri.fromFile(file); 
    } else{ 
            URL url = new URL(path); 
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
            conn.setConnectTimeout(20* 1000); 
            conn.setRequestMethod("GET"); 
            conn.setDoInput(true); 
            // Any status other than 200 skips the download and falls through to return null.
            if(conn.getResponseCode()== HttpURLConnection.HTTP_OK){ 
                InputStream is = conn.getInputStream(); 
                // 先写入临时文件，下载完整后才改为缓存的文件名
                File part = new File(schoolMapFile, name + ".part");
                FileOutputStream fos = new FileOutputStream(part); 
                byte[] buffer = new byte[7* 1024]; 
                try {
            // Copies in 7 KB chunks until read returns -1 at end of stream. The finally block
            // closes both streams and the connection even when a read or write throws.
            for(int len;(len = is.read(buffer))!= -1;){ 
                fos.write(buffer, 0, len); 
            } 
                } finally {
            is.close(); 
            fos.close(); 
            conn.disconnect();
                }
            // Only a completed download gets the cache name, so the exists check above never
            // treats a cut-off file as cached.
            part.renameTo(file);
            return Uri.fromFile(file); 
            } 
        } 
        return null; 
    }
    
    /**
     * createGroup根据xml文件和json数据将网络上的地图动态加载一组RadioButton里面
     * 
     * @param mapInfos
     */
    private void createradioGroup(List<MapInfo> mapInfos) {
        // 使用for循环动态创建RadioButton
        for (int i = 0; i < mapInfos.size(); i++) {
            // 创建新的RadioButton
            RadioButton radio = new RadioButton(this);
            // 设置按钮样式
            radio.setButtonDrawable(android.R.color.transparent);
            // 这里一定要使用RadioGroup的LayoutParams
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT, 1);
            radio.setPadding(10, 5, 10, 5);
            radio.setTextSize(16);
            radio.setGravity(Gravity.CENTER_HORIZONTAL);
            radio.setBackgroundResource(R.drawable.classroom_testviewr);
            mapInfo = mapInfos.get(i);
            // Each button's id is its list index (0, 1, 2 and so on), and its tag is the full
            // image URL that the checked-change listener reads.
            radio.setId(i);
            radio.setTag(mapInfo.getUrl());
            radio.setText(mapInfo.getCampusName()+" ");
            radioGroup.addView(radio, params);

            // Checking the first button fires the group's listener, so the first campus map starts
            // loading as soon as the buttons are built.
            if (i == 0) {
                radio.setChecked(true);
            }

        }

    }
    /**
     * 创建内部静态Handler类，防止内存泄漏
     *
     *
     */
    private static class InnerHandler extends Handler {
        private WeakReference<SchoolmapActivity> mActivityReference;
        /**
         * 使用弱引用防止内存泄漏
         * @param activity
         */
        public InnerHandler(SchoolmapActivity activity) {
            mActivityReference = new WeakReference<SchoolmapActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early if the activity has been garbage-collected. Otherwise it closes the
            // progress dialog before handling any message code.
            SchoolmapActivity activity = mActivityReference.get();
            if (activity == null) {
                return;
            }
            ProgressDialog progressDialog = activity.progressDialog;
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            switch (msg.what) {
            case WHAT_DID_LOAD_DATA:
                if (msg.obj != null) {
                    SchoolMapInfo data = (SchoolMapInfo) msg.obj;
                    List<MapInfo> mapInfos =data.getMaplist();
                    activity.createradioGroup(mapInfos);
                }
                break;
            case WHAT_DID_LOAD_DATA_ERROR:
                Toast.makeText(activity, ERROE_NET, Toast.LENGTH_SHORT)
                .show();
                progressDialog.cancel();
                progressDialog.dismiss();
                break;
            case WHAT_DID_LOAD__MAP_DATA:
                if (msg.obj != null) {
                    String mapUri = (String) msg.obj;
                    BitmapFactory.Options options = new BitmapFactory.Options();  
                    mapUri = mapUri.replace("file://", "");//URI是文件的地址

                    //更改声明这个Bitmap需要的内存大小，防止OOM
                    options.inSampleSize=2;//设置的宽高都是原图的1/2大小

                    // With inSampleSize 2 the bitmap is decoded at half the width and half the
                    // height, a quarter of the pixels: a 2000×1600 map decodes to 1000×800.
                    Bitmap bitmap = BitmapFactory.decodeFile(mapUri,options);
                    
                    try{
                    activity.imageView.setImageBitmap(bitmap);  
                    }catch(OutOfMemoryError err){  
                        
                    }  
                }
                break;

            }

        }
    }



    /**
     * 处理网络加载地图的业务
     * 
     * 
     */
    class LoadImg implements Runnable {
        String imageUrl = null;

        public LoadImg(String imageUrl) {
           this.imageUrl = imageUrl;
        }
        /**
         * Runs off the main thread. Any exception, including the NullPointerException from calling
         * toString on the null that getImageURI returns for a non-200 reply, becomes an error
         * message, so the dialog still closes.
         */
        public void run() {
            String mapUri = null;
            // 处理数据
            Message msg;
            try {
                mapUri = getImageURI(imageUrl,schoolMapFile).toString();
                msg = mUIHandler.obtainMessage(WHAT_DID_LOAD__MAP_DATA, mapUri);

            } catch (Exception e) {
                e.printStackTrace();
                msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR, e.getMessage());
            }
            msg.sendToTarget();
            
        

        }
    }

}
