/*
 * Routes encryption and decryption calls to one shared Encrypter and one shared Decrypter. Each is
 * created lazily on its first use and initialised with the crypt rule current at that moment.
 * Every public method is a static pass-through that returns the underlying status code or boolean
 * unchanged, with output buffers and length arrays handed straight through. setCryptRule only
 * affects instances not yet created, so it must run before the first encrypt or decrypt call to
 * take effect.
 */
package com.lorreno.opensdk;

import com.lorreno.common.crypt.Decrypter;
import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;

public class LCOpenSDK_Crypter {

    private static final String tag = "LCOpenSDK_Crypter";

    /**
     * Rule values handed to initEncrypter and initDecrypter; RULE_LORRENO is the default.
     */
    public class CryptRule
    {
        public final static int RULE_EASY4IP  = 0;
        public final static int RULE_LORRENO = 1;
        public final static int RULE_DAHUAPASS = 2;
    }
	
	/**
	 * Read only when m_encrypter or m_decrypter is first built; later changes leave existing
	 * instances on the old rule.
	 */
	private static int m_cryptRule = CryptRule.RULE_LORRENO;

	/**
	 * Null until the first method that needs it. Encryption, key checks and key computation share
	 * m_encrypter, and all decryption methods share m_decrypter.
	 */
	private static Encrypter m_encrypter = null;
	private static Decrypter m_decrypter = null;
	
	public static int ENCRYPT_SUCCESS			    = 0;
	public static int ENCRYPT_DATA_INCOMPLETE 	= 1;
	public static int ENCRYPT_ALREADY_ENCRYPTED 	= 2;
	public static int ENCRYPT_BUFF_NOT_ENOUGH 	= 3;
	public static int ENCRYPT_INTERNER_ERROR	    = 99;

	
	/**
	 * Decrypt codes differ from encrypt codes past 1. For example, 2 means a key error here but
	 * already-encrypted data on the encrypt side.
	 */
	public static int DECRYPT_SUCCESS 	        = 0;
	public static int DECRYPT_DATA_INCOMPLETE 	= 1;
	public static int DECRYPT_KEY_ERROR 		    = 2;
	public static int DECRYPT_DATA_NOT_ENCRYPTED  = 3;
	public static int DECRYPT_NOT_SUPPORTED_ENCRYPTION = 4;
	public static int DECRYPT_BUFF_NOT_ENOUGH 	= 5;

	public static int DECRYPT_INTERNER_ERROR 	    = 99;
	public static int DECRYPT_PARAM_ERROR		    = -1;
	
	/**
	 * Calling setCryptRule(CryptRule.RULE_EASY4IP) before any crypt call starts both instances on
	 * rule 0. Calling it after decryptDataWithHead leaves the decrypter on the earlier rule.
	 */
	public static void setCryptRule(int cryptRule) {
		m_cryptRule = cryptRule;
	}
	
	/* 解密
	 * 
	 * 返回值：DECRYPT_SUCCESS		        :   解密成功
	 * 		 DECRYPT_DATA_INCOMPLETE 	:	扩展算法（加密片段丢包）
	 * 		 DECRYPT_KEY_ERROR			:	密钥错误
	 * 		 DECRYPT_DATA_NOT_ENCRYPTED	:	数据没有被加密
	 * 		 DECRYPT_BUFF_NOT_ENOUGH	:	外部传入的缓存空间不足以存放解密数据
	 * 		 DECRYPT_INTERNER_ERROR		:	内部错误（加解密算法出错）	
	 * 		 DECRYPT_PARAM_ERROR		:	输入参数错误，即输入为null
	 * */
	public static int decryptDataWithHead(byte[] inData, int inLen, String key, byte[] outData, int[] outLen)
	{
		if(m_decrypter == null)
		{
			m_decrypter = new Decrypter();
			m_decrypter.initDecrypter(m_cryptRule);
		}

		 return m_decrypter.decryptDataWithHead(inData, inLen, key, outData, outLen);
	}
	
	/* 解密
	 * 
	 * 返回值：DECRYPT_SUCCESS		        :   解密成功
	 * 		 DECRYPT_DATA_INCOMPLETE 	:	扩展算法（加密片段丢包）
	 * 		 DECRYPT_KEY_ERROR			:	密钥错误
	 * 		 DECRYPT_DATA_NOT_ENCRYPTED	:	数据没有被加密
	 * 		 DECRYPT_BUFF_NOT_ENOUGH	:	外部传入的缓存空间不足以存放解密数据
	 * 		 DECRYPT_INTERNER_ERROR		:	内部错误（加解密算法出错）	
	 * 		 DECRYPT_PARAM_ERROR		:	输入参数错误，即输入为null
	 * */
	public static int decryptDataWithoutHead(byte[] inData, int inLen, String key, byte[] outData, int[] outLen)
	{
		if(m_decrypter == null)
		{
			m_decrypter = new Decrypter();
			m_decrypter.initDecrypter(m_cryptRule);
		}
		return m_decrypter.decryptDataWithoutHead(inData, inLen, key, outData, outLen);
	}
	
	/* 加密视频数据
	 * 
	 * 返回值：ENCRYPT_SUCCESS			:	加密成功
	 * 		 ENCRYPT_ALREADY_ENCRYPTED	:   数据已经被加密
	 * 		 ENCRYPT_BUFF_NOT_ENOUGH    :	外部传入的缓存空间不足以存放加密数据
	 * 		 ENCRYPT_INTERNER_ERROR		:	内部错误（加解密算法出错）
	 * */
	public static int encryptData(byte[] inData, int inLen, String key, int encryptType, int encryptLen, byte[] outData, int[] outLen)
	{
		if(m_encrypter == null)
		{
			m_encrypter = new Encrypter();
			m_encrypter.initEncrypter(m_cryptRule);
		}
		// encryptType and encryptLen go to the Encrypter unchanged.
		return m_encrypter.encryptData(inData, inLen, key, encryptType, encryptLen, outData, outLen);
	}
	
	/* 校验key合法性 */
	public static int verifyCrypt(String encryptKey, String key, byte[] outData, int[] outLen)
	{
		// verifyCrypt uses the encrypter, not the decrypter, so if it runs first it fixes the
		// encrypter's rule.
		if(m_encrypter == null)
		{
			m_encrypter = new Encrypter();
			m_encrypter.initEncrypter(m_cryptRule);
		}
		return m_encrypter.verifyCrypt(encryptKey, key, outData, outLen);
	}
	
	public static int encryptDeviceInfo(byte[] inData, int inLen, String deviceSerial, String key, byte[] outData, int[] outLen)
	{
		if(m_encrypter == null)
		{
			m_encrypter = new Encrypter();
			m_encrypter.initEncrypter(m_cryptRule);
		}
		 return m_encrypter.encryptDeviceInfo(inData, inLen, deviceSerial, key, outData, outLen);
	}
	
	public static int decryptDeviceInfo(String deviceSerial, String inData, String key, byte[] outData, int[] outLen)
	{
		if(m_decrypter == null)
		{
			m_decrypter = new Decrypter();
			m_decrypter.initDecrypter(m_cryptRule);
		}
		 return m_decrypter.decryptDeviceInfo(deviceSerial, inData, key, outData, outLen);
	}

	/**
	 * Unlike the other methods, this returns a boolean rather than a status code.
	 */
	public static boolean computeSecretKey(String key, byte[] inData, int[] outLen)
	{
		if(m_encrypter == null)
		{
			m_encrypter = new Encrypter();
			m_encrypter.initEncrypter(m_cryptRule);
		}
		return m_encrypter.computeSecretKey(key, inData,outLen);
	}

	/* 解密视频流秘钥
	 *
	 * 返回值：DECRYPT_SUCCESS		        :   解密成功
	 * 		 DECRYPT_DATA_INCOMPLETE 	:	扩展算法（加密片段丢包）
	 * 		 DECRYPT_KEY_ERROR			:	密钥错误
	 * 		 DECRYPT_DATA_NOT_ENCRYPTED	:	数据没有被加密
	 * 		 DECRYPT_BUFF_NOT_ENOUGH	:	外部传入的缓存空间不足以存放解密数据
	 * 		 DECRYPT_INTERNER_ERROR		:	内部错误（加解密算法出错）
	 * 		 DECRYPT_PARAM_ERROR		:	输入参数错误，即输入为null
	 * */
	public static int decryptPlayCode(String playCode, String encodeString, String playTokenKey, byte[] outData, int[] outLen)
	{
		// LCOpenSDK_Api.decryptPlayCode calls this with its cached play token key and ignores the
		// returned status.
		if(m_decrypter == null)
		{
			m_decrypter = new Decrypter();
			m_decrypter.initDecrypter(m_cryptRule);
		}
		return m_decrypter.decryptPlayCode(playCode, encodeString, playTokenKey, outData, outLen);

	}
	public static int encryptDevPwd(byte[] inData, int inLen, byte[] deviceSerial, int deviceSerialLen, String key, byte[] outData, int[] outLen)
	{
		Logger.d(tag, "encryptDevPwd.");

		if(m_encrypter == null)
		{
			m_encrypter = new Encrypter();
			m_encrypter.initEncrypter(m_cryptRule);
		}
		// The device serial arrives as bytes with an explicit length here, unlike
		// encryptDeviceInfo, which takes a String.
		return m_encrypter.encryptDevPwd( inData,  inLen,  deviceSerial,  deviceSerialLen,  key, outData,  outLen);
	}
}
