/*
 * Measures latency to a server-supplied list of hosts and stores the results as network-status
 * events. startPingServer runs a timer at the configured ping interval. Once a user with account
 * and server ids exists, each tick either fetches the host list through getIpList or, if hosts are
 * already cached in ips, calls initSocket. initSocket hands a probe job to the task server; the
 * job times three connections per host on port 80 and passes one combined string to initBaseData
 * for storage. A ping interval of -1 turns off both fetching and timing.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadatix.android.http.HCKHttpClient;
import com.quadatix.android.http.HCKHttpResponseHandler;
import com.quadatix.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GATANetWorkUtil {

	private static GATANetWorkUtil netWorkUtil;
	
	/**
	 * The shared client is created only inside getInstall, so get works only on an instance
	 * obtained from there.
	 */
	private static HCKHttpClient client;
	
	private Timer timer;
	
	private boolean isRunning = false;
	
	private ArrayList<String> ips;
	
	public static GATANetWorkUtil getInstall(){
		if(netWorkUtil == null){
			netWorkUtil = new GATANetWorkUtil();
			client = new HCKHttpClient();
		}
		return netWorkUtil;
	}
	
	public void get(String url, RequestParams params, HCKHttpResponseHandler responseHandler){
		client.get(url, params, responseHandler);
	}
	

	public void getIpList(final Context context,String serverId){
		
		RequestParams params = new RequestParams();
		params.put("appId", GATAGameUtil.getAppId(context));
		// A null serverId is sent as an empty string.
		params.put("serverId", serverId == null ? "":serverId);
		
		// An interval of -1 means pinging is disabled, and no request is sent.
		if(ConfigBean.getInstance().getNetPingInterval() != -1){
			
			get(GATAConstant.GETIPLIST, params, new HCKHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error, String content) {
					GATALogUtil.d("GAEASDK", "getIpList failed!");
					super.onFailure(error, content);
				}

				@Override
				public void onFinish(String content) {
					super.onFinish(content);
					GATALogUtil.d("GAEASDK", "ipList onFinish");
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					if(statusCode == 200){
						GATALogUtil.d("GAEASDK", "getIpList onFinish:\n"+content);
						try {
							JSONObject object = new JSONObject(content);
							// Only code 0 replaces ips with the data array, parsed by Gson as a
							// list of strings. Any other code, or a JSON error, keeps the previous
							// list.
							if(object.getInt("code") == 0 ){
								JSONArray array = object.getJSONArray("data");
								ips = new ArrayList<String>();
								Gson gson = new Gson();
								Type type = new TypeToken<ArrayList<String>>(){}.getType();
								ips = gson.fromJson(array.toString(), type);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A non-empty list starts a probe round at once instead of waiting for the
						// next timer tick.
						if(ips != null&&ips.size()>0){
							initSocket(context, ips);
						}
					}
				}
			});	
		}
	}
	

	
	public void initSocket(final Context context, final ArrayList<String> ips){
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				GATALogUtil.d("GAEASDK", "ping server start");
				// The flag is set inside the job, so it blocks new submissions only after the job
				// has started.
				isRunning = true;
				StringBuffer serverDelay = new StringBuffer();
				GATALogUtil.d("GAEASDK", "ip list size:"+ips.size());
				for(int i = 0; i < ips.size(); i++){
					String host = ips.get(i);
					StringBuffer sb = new StringBuffer(host+":");
					// Each host gets three attempts, and any failed attempt or empty reply
					// contributes -1.
					for(int c = 0; c <3; c ++){
						Socket socket = new Socket();
						try {
							// The connect timeout comes from config. Timing starts after the
							// connection is made and stops at the first byte of the reply, so
							// connection setup is not counted.
							socket.connect(new InetSocketAddress(host, 80), ConfigBean.getInstance().getNetPingTimeout());
							long beginTime = System.currentTimeMillis();
							OutputStream out = socket.getOutputStream();
							out.write("GET / HTTP/1.1\nHost:192.168.0.0:80\n\n".getBytes("gbk"));
							out.flush();
							BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
							long firstChar = reader.read();
							// read returns -1 at end of stream, so a connection closed without
							// data is recorded as -1.
							if(firstChar > 0){
								long endTime = System.currentTimeMillis();
								long delayTime = endTime - beginTime;
								sb.append(delayTime+",");
							}else{
								sb.append("-1,");
							}
							socket.close();
						} catch (Exception e) {
							sb.append("-1,");
							e.printStackTrace();
							try {
								socket.close();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
					// The trailing comma is dropped, and hosts are joined with ';', giving for
					// example "a:12,-1,15;b:-1,-1,-1" once the final ';' is trimmed.
					String delayStr = sb.substring(0, sb.length()-1);
					serverDelay.append(delayStr+";");
				}
				// An empty host list leaves serverDelay empty, so nothing is stored.
				if(serverDelay.length()>1){
					initBaseData(context, serverDelay.substring(0, serverDelay.length()-1));
				}
				isRunning = false;
			}
		};
		
		// Submission is skipped while an earlier round is still running, so probe rounds do not
		// overlap.
		if(isRunning == false){
			GATATaskServerUtil.getTaskServerInstall().task(runnable);
		}
		
		
	}
	
	private void initBaseData(Context context,String netStatus){
		GATAUserBean userBean = GATAUserUtil.getUserInstall().getUserBean();
		// Without a user that has a non-empty account id, no event is written.
		if(userBean ==null || GATAStrUtil.isEmpty(userBean.getAccountId())){
			return;
		}
		DBEventDao dbEventDao = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		// 20: 网络状态数据
		eventBean.setDataType(GATAConstant.PING_TYPE);
		eventBean = DaoUtil.initUserBean(context, eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		eventBean.setBeginTime(System.currentTimeMillis());
		eventBean.setNetStatus(netStatus);
		dbEventDao.add(eventBean);
	}
	
	
	public  void startPingServer(final Context context){
		GATALogUtil.d("GAEASDK", "start ping server ");
		if(ConfigBean.getInstance().getNetPingInterval() != -1){
			
			// The interval is read once when the timer is scheduled.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
					// Ticks do nothing until a user with both an account id and a server id is
					// present.
					if(user == null || GATAStrUtil.isEmpty(user.getAccountId()) || GATAStrUtil.isEmpty(user.getServerId())){
						return;
					}
					// With no cached hosts, the list is fetched, and the first probe round then
					// starts from the response handler, not from this tick.
					if(ips == null||ips.size() == 0){
						getIpList(context,user.getServerId());
					}else{
						initSocket(context, ips);
					}
				}
			}, 0, ConfigBean.getInstance().getNetPingInterval());
		}
	}
	
	/**
	 * The timer is cancelled and dropped so that startPingServer can create a new one.
	 */
	public void PausePingServer(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	
}
