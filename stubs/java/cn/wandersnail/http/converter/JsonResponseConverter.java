/*
 * Stand-in for cn.wandersnail.http.converter.JsonResponseConverter (a library no registry here
 * serves): the JSON body read into the given class with Gson.
 */
package cn.wandersnail.http.converter;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Class<T> cls;

    public JsonResponseConverter(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return new Gson().fromJson(value.charStream(), cls);
    }
}
