package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter for responses only: a String target gets the raw text and any other type is
 * parsed with Gson.
 */
public class DynamicJsonConverter implements Converter {
  /*
   * Converts JSON response into POJO
   * @see retrofit.converter.Converter#fromBody(retrofit.mime.TypedInput, java.lang.reflect.Type)
   */
  @Override
  public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
    //Initialize to an empty string
    String textResponse = "";

    try {
      //Grab the response bytes as an InputStream
      InputStream in = typedInput.in();

      //Convert the bytes to a String using the 'fromStream' utility method
      textResponse = fromStream(in);

      //Remember to close your streams to prevent resource leaks
      in.close();

      //Convert the JSON String to your POJO using GSON.
      //Note we re-use the type parameter provided by retrofit here
      if (!String.class.equals(type)) {
        return new Gson().fromJson(textResponse, type);
      } else {
        // The raw text carries "\r\n" after every line, so a one-line body "ok" comes back as
        // "ok\r\n".
        return textResponse;
      }
    } catch (Exception e) {
      //If there was an error anywhere in this process, make sure we present
      //an appropriate error to retrofit so graceful error handling can
      //occur
      throw new ConversionException(e);
    }
  }

  /*
   * Retrofit requires a toBody method, but we won't be using
   * it in the READ side of things. Just return null.
   *
   * @see retrofit.converter.Converter#toBody(java.lang.Object)
   */
  @Override
  public TypedOutput toBody(Object object) {
    // Returns null, so this converter cannot serialize request bodies.
    return null;
  }

  /*
   * Utility method for reading strings from the input stream
   */
  private static String fromStream(InputStream in) throws IOException {
    // No charset given, so the platform default is used, which is UTF-8 on Android.
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    StringBuilder out = new StringBuilder();
    String newLine = "\r\n";
    String line;
    // readLine drops "\n", "\r" or "\r\n", and each line is re-terminated with "\r\n". "a\nb"
    // becomes "a\r\nb\r\n", so line endings are normalized and a final one is always added.
    while ((line = reader.readLine()) != null) {
      out.append(line);
      out.append(newLine);
    }

    return out.toString();
  }
}
