/*
 * Handles WeChat SDK callbacks: onCreate gives the launching intent to the shared
 * SYSApplication.wxApi, which calls onResp. A successful SendAuth response's code goes to
 * LoginActivity's static handler as message 1. Cancel or denial shows a toast, and the activity
 * finishes after every response.
 */
package com.bw30.advert.wxapi;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.bw30.advert.SYSApplication;
import com.bw30.advert.activity.BaseActivity;
import com.bw30.advert.activity.LoginActivity;
import com.bw30.advert.util.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    @Override   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Passes the intent to the SDK with this activity as handler, so the SDK can call onReq or
        // onResp here.
        SYSApplication.wxApi.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
        	Logger.log("WXTest", "onResp OK");
            // Only login (SendAuth) responses carry a code; other successful responses are just
            // logged.
            if(resp instanceof SendAuth.Resp){
	        	
	        	String code = ((SendAuth.Resp) resp).code;
	        	Logger.log("WXTest", "onResp code = " + code);
	            Message msg = Message.obtain();
                msg.what = 1;
                Bundle data = new Bundle();// 存放数据
                data.putString("code", code);
                msg.setData(data);
                LoginActivity.handler.sendMessage(msg);
            }
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
        	Logger.log("WXTest", "onResp ERR_USER_CANCEL ");
            Toast.makeText(this, "ERR_USER_CANCEL", Toast.LENGTH_SHORT).show();
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        	Logger.log("WXTest", "onResp ERR_AUTH_DENIED");
            Toast.makeText(this, "ERR_AUTH_DENIED", Toast.LENGTH_SHORT).show();
            
            break;
        default:
        	
        	Logger.log("WXTest", "onResp default errCode " + resp.errCode);
            break;
        }

        // Runs for every errCode, closing this activity once the response is handled.
        finish();
	}

}
