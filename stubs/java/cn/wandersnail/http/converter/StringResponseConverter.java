/*
 * Stand-in for cn.wandersnail.http.converter.StringResponseConverter (a library no registry here
 * serves): the body as text.
 */
package cn.wandersnail.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
