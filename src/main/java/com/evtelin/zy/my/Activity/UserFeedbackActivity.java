/*
 * Runs a user feedback screen with two panels, a suggestion form and a list of common questions,
 * switched by two tab labels. onCreate binds the views, reads the account number from SPManager
 * and, through initView, requests the question list with Volley. Choosing a picture runs addPic,
 * then onActivityResult, then uploadInfo, then a Qiniu upload that stores the picture's public
 * address in imgUrl; the send button stays disabled from the pick until that upload completes.
 * Pressing send goes through onClick and check to uploadFeed, which posts the account, the text
 * and imgUrl, and closes the screen on a 200 reply.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.my.adapter.QuestionAdapter;
import com.evtelin.zy.my.bean.QuestionJson;
import com.evtelin.zy.my.bean.UploadInfo;
import com.evtelin.zy.my.bean.UploadInfoResponseJson;
import com.evtelin.zy.my.http.UserInfoHttp;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.image.ImageUtils;
import com.evtelin.zy.utils.log.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserFeedbackActivity extends TActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in addPic and matched again in
     * onActivityResult to recognise the picker's reply.
     */
    private  static  int RESULT_LOAD_IMAGE=1;
    private  static int RESULT_SET_IMAGE=2;
    private static final int RESULT = 0x0065;
    @Bind(R.id.title_layout_back_tv)
    TextView title_layout_back_tv;

    @Bind(R.id.title_layout_content)
    TextView title_layout_content;

    @Bind(R.id.tv_myAdvice)//我要建议textview
            TextView tv_myAdvice;

    @Bind(R.id.rl_item_myAdvice)
    RelativeLayout rl_item_myAdvice;//我要建议layout
    @Bind(R.id.et_problemContent)
    EditText et_problemContent;//问题描述
    @Bind(R.id.rl_img_delete1)
    RelativeLayout rl_img_delete1;//已选图片layout
    @Bind(R.id.iv_problemPic_1)
    ImageView iv_problemPic_1;//问题图片iv
    @Bind(R.id.ib_img_delete1)
    ImageButton ib_img_delete1;//删除图片
    @Bind(R.id.ib_addPic)
    ImageButton ib_addPic;//点击没有图片时显示
    @Bind(R.id.bt_send)
    Button bt_send;
    @Bind(R.id.tv_commonProblm)
    TextView tv_commonProblm;//常见问题
    @Bind(R.id.rl_normolProblem)
    RelativeLayout rl_normolProblem;//常见问题layout
    @Bind(R.id.lv_normolProblem)
    ListView lv_normolProblem;//常见问题listview;
    /**
     * Common questions shown by questionAdapter; getCommonQuestion replaces this reference with
     * the server's list when the request succeeds.
     */
    private List<QuestionJson.BodyEntity.FaqEntity> list;
    private static final String TAGA = "进度";
private QuestionAdapter questionAdapter;
    /**
     * Account read in onCreate, with an empty string when nothing is stored. It is sent both with
     * the feedback and with the upload token request.
     */
    private String zhiyuNum;
    /**
     * Filled from the token reply and read again inside the upload completion handler to build
     * imgUrl from its domain.
     */
    private UploadInfo uploadInfo;//上传图片给的基本要求
    /**
     * Local file path resolved in onActivityResult. It serves as the upload source and supplies
     * the extension for the object key.
     */
    private String imgPath;//图片路径
    /**
     * Null after deletePic or a failed upload, in which case uploadFeed leaves probimg1 out of the
     * request.
     */
    private String imgUrl;//上传完成图片地址


    @OnClick(R.id.title_layout_rl)
    public void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        // Binding must come after setContentView because the views are looked up in the layout it
        // inflates. initView then relies on the bound fields.
        ButterKnife.bind(this);
        SPManager.getInstance(this);
        zhiyuNum=SPManager.getString("zhiyuNum","");
        initView();
    }

    /**
     * Creates the adapter before calling getCommonQuestion, so the reply always has an adapter to
     * update. imgUrl starts non-null here, so uploadFeed includes probimg1 even before any picture
     * is picked.
     */
    public void initView(){
        // Only the send button goes through this activity's onClick; every other click comes from
        // the @OnClick handlers.
        bt_send.setOnClickListener(this);
        title_layout_content.setText(R.string.userFeedback);
        uploadInfo=new UploadInfo();
        imgPath=new String();
        imgUrl=new String();
        list=new ArrayList<QuestionJson.BodyEntity.FaqEntity>();
        questionAdapter=new QuestionAdapter(this,list);
        lv_normolProblem.setAdapter(questionAdapter);
        getCommonQuestion();
    }
    /**
     * Selects the suggestion tab: it highlights its own label, resets the other label's colour,
     * and shows the form while hiding the question list, so exactly one panel is visible.
     */
    @OnClick(R.id.tv_myAdvice)
    public void setmyAdvice(){
        tv_myAdvice.setTextColor(getResources().getColor(R.color.theme_color));
        tv_commonProblm.setTextColor(getResources().getColor(R.color.hei_color));
        rl_item_myAdvice.setVisibility(View.VISIBLE);
        rl_normolProblem.setVisibility(View.GONE);
    }
    /**
     * Mirror of setmyAdvice for the common questions tab, with the colours and visibilities
     * swapped.
     */
    @OnClick(R.id.tv_commonProblm)
    public void setcommonProblem(){
        tv_myAdvice.setTextColor(getResources().getColor(R.color.hei_color));
        tv_commonProblm.setTextColor(getResources().getColor(R.color.theme_color));
        rl_item_myAdvice.setVisibility(View.GONE);
        rl_normolProblem.setVisibility(View.VISIBLE);
    }

    //获取图片
    @OnClick(R.id.ib_addPic)
    public void addPic() {
        // ACTION_PICK on the external images collection lets the user choose a gallery picture.
        // The choice comes back in onActivityResult under RESULT_LOAD_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i,RESULT_LOAD_IMAGE);
    }
    /**
     * Clears the preview, hides its panel and nulls both the path and the address, so the next
     * send carries no image. The upload handler also calls this when the upload fails.
     */
    @OnClick(R.id.ib_img_delete1)
    public void deletePic(){
        iv_problemPic_1.setImageBitmap(null);
        rl_img_delete1.setVisibility(View.GONE);
        imgPath=null;
        imgUrl=null;

    }



    /**
     * 提交意见反馈信息
     */
    public void uploadFeed(){
        // Each call builds a new Volley queue and posts the feedback as a JSON object built from
        // the map below.
        String httpurl = HttpContants.SERVER + "/psn/addFb";
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Map<String,String> map=new HashMap<String,String>();
        map.put("account",zhiyuNum);
        map.put("probtext",et_problemContent.getText().toString());
        // The key is added whenever imgUrl is non-null, which includes the value initView set
        // before any pick.
        if(imgUrl!=null) {
            map.put("probimg1", imgUrl);
        }
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST,
                httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("意见反馈+++" + response.toString());
                // The reply is reparsed from its text into CommonJson. A msgCode of 200 shows a
                // success toast and closes the screen; any other code keeps the screen open with a
                // failure toast.
                CommonJson commonJson= GsonUtils.jsonToBean(response.toString(),CommonJson.class);
                if(200==commonJson.getMsgCode()){
                    Toast.makeText(UserFeedbackActivity.this,"上传反馈成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(UserFeedbackActivity.this,"上传反馈失败",Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
System.out.println("常见列表"+error);
            }
        }){

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this picker's reply with a confirmed choice and data present. A cancelled
        // pick leaves the current picture and its state unchanged.
        if(requestCode==RESULT_LOAD_IMAGE&&resultCode==RESULT_OK&&data!=null){
            Uri selectedImage=data.getData();

            imgPath=ImageUtils.getRealFilePath(this,selectedImage);
            Log.d(TAGA,selectedImage.toString());
            Log.d(TAGA,imgPath);
            rl_img_delete1.setVisibility(View.VISIBLE);
            iv_problemPic_1.setImageURI(selectedImage);
            // Only the upload completion handler turns sending back on. If the token request fails
            // or returns no token or domain, the button stays disabled.
            bt_send.setEnabled(false);
            uploadInfo();//获取七牛上传凭证
        }

    }
//获取七牛上传图片凭证
    public void uploadInfo(){
        // The token request is started from a new thread, and its success callback chains straight
        // into the Qiniu upload.
        new Thread(){
            @Override
            public void run() {
                try {
                    UserInfoHttp.getUploadInfo(zhiyuNum, new retrofit.Callback<UploadInfoResponseJson>() {
                        @Override
                        public void onResponse(retrofit.Response<UploadInfoResponseJson> response) {
                            try {
                                UploadInfoResponseJson responseJson = response.body();
                                // Only a 200 reply with a non-empty token and domain starts the
                                // upload. Other replies are logged or ignored, and imgUrl keeps
                                // its previous value.
                                if (200 == responseJson.getMsgCode()){
                                    uploadInfo = responseJson.getBody().getUploadInfo();
                                    //上传图片到七牛云
                                    if (!uploadInfo.getToken().isEmpty() && !uploadInfo.getDomain().isEmpty()) {
                                        //本地图片路径
                                        String data =imgPath;
                                        // The object key is the current time in milliseconds plus
                                        // the path's extension. For example, "/pics/photo.png"
                                        // gives ".png" and a key like "1500000000000.png". A path
                                        // without a dot makes substring throw, and the catch below
                                        // logs that error.
                                        String key = System.currentTimeMillis() +  imgPath.substring(imgPath.lastIndexOf("."));

                                        String token = uploadInfo.getToken();
                                        UploadManager uploadManager = new UploadManager();
                                        //上传
                                        uploadManager.put(data, key, token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                                Log.d(TAGA, info.toString());
                                                // The views are unbound (null) once the screen is
                                                // destroyed: then there is nothing left to update.
                                                if (bt_send == null) return;
                                                // The public address is domain + "/" + key, e.g.
                                                // domain "d" and key "1500000000000.jpg" give
                                                // "d/1500000000000.jpg". This is the value
                                                // uploadFeed sends as probimg1, assigned only when
                                                // the upload succeeded; a failed one drops the picture.
                                                if (info.isOK()) imgUrl=uploadInfo.getDomain().concat("/").concat(key);
                                                else {
                                                    Toast.makeText(UserFeedbackActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                                                    deletePic();
                                                }
                                                bt_send.setEnabled(true);
                                            }
                                        }, null);
                                    } else {
                                        LogUtil.info(TAGA, "上传失败");
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.errer(TAGA, "获取凭证异常", e);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            LogUtil.errer(TAGA, "获取凭证的连接异常", t);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }
    /**
     * Returns false only for a completely empty description; text made only of spaces still
     * passes.
     */
    public Boolean check(){
        if(et_problemContent.getText().toString().isEmpty()){
            return false;
        }
        return true;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unbinding nulls the view fields. The upload completion handler checks for that before it
        // touches any view.
        ButterKnife.unbind(this);
    }

    public void  getCommonQuestion(){
        // Requests the list by posting an empty JSON object with the same JSON headers as
        // uploadFeed.
        String httpurl = HttpContants.SERVER + "/psn/getAppBasePro";
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Map<String,String> map=new HashMap<String,String>();
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST,
                httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("意见反馈+++" + response.toString());
                QuestionJson questionJson=GsonUtils.jsonToBean(response.toString(),QuestionJson.class);
                if(questionJson.getMsgCode()==200){
                   // On 200 the field is replaced by the server's faq list and handed to the
                   // adapter. Other codes leave the list currently shown.
                   list=questionJson.getBody().getFaq();
                    questionAdapter.upDateRes(list);
                    System.out.println("-------"+list.size());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("常见列表"+error);
            }
        }){

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    @Override
    public void onClick(View v) {
        // The only case is the send button. An empty description is answered with a toast instead
        // of a request.
        switch (v.getId()){
            case R.id.bt_send:
                if(check()){
                    uploadFeed();
                }else {
                    Toast.makeText(this,"意见不能为空",Toast.LENGTH_SHORT).show();
                }
        }
    }
}
