/*
 * Shows the signed-in user's wallet. On creation it posts the stored zhiyuNum to the server's
 * getUWInfo endpoint. When the reply's msgCode is 200, it copies the balance, a
 * numerator/denominator pair, the coin count, the award type and rpk_all into fields and text
 * views. Taps on the title bar, the detail link, the red-packet row, the award row and the
 * withdraw button all go through one onClick switch, which either opens another screen or goes
 * back. The withdraw branch reads the coinspare field that the response callback writes, so it
 * refuses until a successful reply has set a balance of 11 or more.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.friend.bean.WalletJson;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ClassName: MyWalletActivity
 * Description: 我的钱包界面
 */
@ContentView(R.layout.activity_mywallet)
public class MyWalletActivity extends TActivity implements View.OnClickListener{

    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.wallet_info) //钱包明细
    private TextView wallet_info;
    @ViewInject(R.id.yesterday_moeny)
    private TextView yesterday_moeny;
    @ViewInject(R.id.wallet_redpater)
    private LinearLayout wallet_redpater;
    @ViewInject(R.id.wallet_cash)//立即提现按钮
    private TextView wallet_cash;
    @ViewInject(R.id.wallet_coinspare)//余额
    private TextView wallet_coinspare;
    @ViewInject(R.id.wallet_probability)//概率
    private TextView wallet_probability;
    @ViewInject(R.id.zj_money)//金币
    private TextView zj_money;
    @ViewInject(R.id.gyj_dengji)//广运奖
    private LinearLayout gyj_dengji;
    @ViewInject(R.id.zj_dengji)//广运奖
    private TextView zj_dengji;



    /**
     * Balance from the last successful reply. It stays 0 until that reply arrives, and the
     * withdraw check in onClick reads it.
     */
    private double coinspare;
    /**
     * Shown below numerator as "numerator/denominator". For example, mol 3 and den 10 are shown as
     * "3/10".
     */
    private int denominator;
    private int numerator;
    private double war;
    /**
     * Set only when the reply carries a non-null wartype. A later reply with null leaves the
     * earlier value here, although the label then shows 未中奖.
     */
    private String wartype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields. initView dereferences them straight away, so this call
        // must come first.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_layout_content.setText("钱包");

        title_layout_rl.setOnClickListener(this);
        wallet_info.setOnClickListener(this);
        wallet_cash.setOnClickListener(this);
        wallet_redpater.setOnClickListener(this);
        gyj_dengji.setOnClickListener(this);

        // The wallet is fetched only here, once per creation of the activity, so values change
        // only when the screen is created again.
        getWalletMoney();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.wallet_info:
                // 钱包明细
                Intent intent1=new Intent( this,MyWalletInfoActivity.class );
                startActivity(intent1);
                break;
            case R.id.wallet_cash:
                //立即提现
                if(coinspare>=11){
                    Intent intent2=new Intent( this,WalletCashActivity.class );
                    startActivity(intent2);
                }else{
                    Toast.makeText( this,"余额不足11元，不能体现",Toast.LENGTH_SHORT ).show();
                }
                break;
            case R.id.wallet_redpater:
                // 点击红包，直接进入 红包明细界面
                Intent intent3=new Intent( this,RedpaperInfoActivity.class );
                startActivity(intent3);
                break;
            case R.id.gyj_dengji:
                // 金币中奖信息
                Intent intent4=new Intent( this,MyLucklyInfoActivity.class );
                startActivity(intent4);
                break;
            // The whole title bar acts as the back button.
            case  R.id.title_layout_rl:
                onBackPressed();
                break;

        }
    }


    /**
     * 获取钱包余额的方法
     */
    public void getWalletMoney(){
        String httpurl=HttpContants.SERVER + "/psn/getUWInfo";
        // Each call builds its own Volley queue rather than using a shared one.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        Map<String,String> map=new HashMap<>();
        SPManager.getInstance(this);
        // An empty string is sent when no zhiyuNum has been saved.
        map.put( "zhiyuNum",SPManager.getString( "zhiyuNum","" ) );
        JSONObject res=new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest= new JsonObjectRequest(Request.Method.POST,
                httpurl,
                res,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("个人红包"+response);
                        WalletJson walletJson= GsonUtils.jsonToBean( response.toString(),WalletJson.class );
                        // Any other msgCode leaves all fields and views as they were, with no
                        // message to the user.
                        if(walletJson.getMsgCode()==200){
                            coinspare=walletJson.getBody().getUwInfo().getCoinspare();
                            denominator=walletJson.getBody().getUwInfo().getDen();
                            numerator=walletJson.getBody().getUwInfo().getMol();
                            war=walletJson.getBody().getUwInfo().getWar();//金币的数量
                            zj_money.setText( "金币："+war );
                            // The award label switches between the award type and 未中奖 depending on
                            // whether the server sent a wartype.
                            if(walletJson.getBody().getUwInfo().getWartype()!=null){
                                wartype=walletJson.getBody().getUwInfo().getWartype();
                                zj_dengji.setText("广运奖："+wartype);
                            }else{
                                zj_dengji.setText("未中奖");
                            }

                            // Appending a double to a string shows it in Java's default form. For
                            // example, 12.5 shows as "12.5" and a whole 11 shows as "11.0".
                            wallet_coinspare.setText( coinspare+"" );
                            wallet_probability.setText( numerator+"/"+denominator);
                            // The rpk_all value is shown under the coin label in the
                            // yesterday_moeny view.
                            yesterday_moeny.setText("金币："+walletJson.getBody().getUwInfo().getRpk_all());

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only printed. The views keep their layout defaults
                        // and coinspare stays 0, so withdraw remains refused.
                        System.out.println("搜索好友错误列表"+error);
                    }
                }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String,String> headers=new HashMap<>();
                headers.put( "Accept","application/json" );
                headers.put( "Content-Type","application/json; charset=UTF-8" );
                return headers;
            }
        };
        requestQueue.add( jsonRequest );
    }
}
