/*
 * Supplies image decoders for the image loader. createDecoder wraps a source built from the server
 * root in a CachedImageDecoder that also carries the time zone.
 */
package com.mm.android.base.provider;

import android.content.Context;

import com.mm.android.base.utils.CachedImageDecoder;
import com.mm.android.routing.contract.DecodeProvider;
import com.nostra13.universalimageloader.core.decode.FileImageDecoder;

public class ImageDecoderProvider implements DecodeProvider {

    @Override
    public void init(Context context){

    }

    @Override
    public void uninit(){
    }

    public FileImageDecoder createDecoder(String serverNetroot, String timeZone) {
        return new CachedImageDecoder(CachedImageDecoder.createSource(serverNetroot), timeZone);
    }
}
