/*
 * Ships a native library for the process's ABI as Base64 text of zlib data, writes it into the app
 * cache directory when the copy there is missing or has the wrong MD5, loads it with System.load,
 * and exposes native queries through static wrappers. The static initializer fixes is64Bit once at
 * class load, and that flag picks both the embedded blob and the expected digest, so the two
 * always come from the same branch. Every public query method calls loadLibrary first, so native
 * methods run only after the file has passed the digest check. Extraction and load failures
 * surface as RuntimeException.
 */
package com.midevio.stat.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.InflaterInputStream;

public class NativeHelper2 {

    private static native String uname(int fieldType);

    private static native String getProperty(String name);

    private static native Object getErm(StringBuilder statPath);

    private static native String getMid();

    private static native boolean getAllProperty(Map<String, String> map);

    private static native int getVBnd();

    /**
     * True when the platform reports the running process as 64-bit; set exactly once by the static
     * block and false on releases before Lollipop.
     */
    public static final boolean is64Bit;

    static {
        boolean is64;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Releases below Lollipop take false without any probe.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            if (sdkVersion >= Build.VERSION_CODES.M) {
                // From Marshmallow on, the public Process.is64Bit answers directly.
                is64 = android.os.Process.is64Bit();
            } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and Lollipop MR1 the answer comes from the hidden VMRuntime class by
                // reflection: getRuntime is static, so it is invoked with a null receiver, and
                // is64Bit is then invoked on the runtime instance it returns.
                try {
                    @SuppressLint("PrivateApi")
                    Class<?> cls = Class.forName("dalvik.system.VMRuntime");
                    Method getRuntime = cls.getDeclaredMethod("getRuntime");
                    Method is64Bit = cls.getDeclaredMethod("is64Bit");
                    getRuntime.setAccessible(true);
                    Object runtime = getRuntime.invoke(null);
                    Object result = is64Bit.invoke(runtime);
                    // A result that is not a Boolean is treated as 32-bit.
                    if (result instanceof Boolean) {
                        is64 = (boolean) result;
                    } else {
                        is64 = false;
                    }
                } catch (Throwable throwable) {
                    // A reflection failure here aborts class initialization, so this use fails
                    // with ExceptionInInitializerError and later uses of the class fail with
                    // NoClassDefFoundError.
                    throw new RuntimeException(throwable);
                }
            } else {
                is64 = false;
            }
        } else {
            is64 = false;
        }
        is64Bit = is64;
    }

    /**
     * 拷贝so
     */
    public static boolean extractLibrary(File libSoFile) throws IOException {
        // Expected MD5 of the inflated library, in the lowercase 32-character form that md5Hex
        // produces; chosen by the same flag as the blob below.
        String libSoMd5 = is64Bit ? "b8732d9d5aa7e634e8667f5e9d3091aa" : "f621de90aaa34d27e5e1340365921391";
        // The cached file is reused only when it is a regular file whose whole content hashes to
        // the expected digest; then the method returns true without rewriting anything.
        if (libSoFile.isFile() && libSoFile.exists()) {
            try(FileInputStream fileInputStream = new FileInputStream(libSoFile);
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                // The file is read fully into memory in 1024-byte chunks because md5Hex hashes one
                // complete byte array.
                byte[] b = new byte[1024];
                int i;
                while ((i = fileInputStream.read(b)) != -1) {
                    byteArrayOutputStream.write(b, 0, i);
                }
                byte[] buf = byteArrayOutputStream.toByteArray();
                String md5 = md5Hex(buf);
                if (TextUtils.equals(libSoMd5, md5)) {
                    return true;
                }
            }
        }
        // A missing file, a non-file path or mismatched content all fall through to here; the
        // delete result is not checked, and the FileOutputStream below creates or truncates the
        // file anyway.
        libSoFile.delete();
        // Selects the embedded library for the ABI decided at class load.
        String arch = is64Bit ? "eNrtWnt0FNUZv7OzSTYQIEDegLsRWxMObt4vEE02oYAFCRCEWj3LZHeSXdlH3B2QGHoMRNu0tcdMxYI2PqiPk12lpTRWtNSi9Fhte3pIq8hpPXYT0IL0WBTELCRMvztzZ3NnkkGo53j6BwM333y/+333e+y938zcmfsWL/+GiWGQerDoJYS502kKX0vwo/kJEcCqkQX+ZqIMWTYJGR85uVqKEJP4mwxt/RwFXT+H0dC9JqShqp6J6HmInofIq/QwCUWlFqJtJg2p4+nodUhLzTq9zhyF19NdSEtVvcYPBDc+P5Cl8HrahLRU1VsFesno8o90QlcTe0b57CNxqpSh7GbIvztCS25di1bsfrIp+/pZpgXmQOfev7V3rL27+FEsNx3a16DNhjYZGp4exBSyQcuGNpXw+Ke+FtpcaHnQ8kleU8k4l3skE/8sOjwF2jSKn0FoRmIOK8dMaJOgZZI8zYI2BZqVzNlr8LyElvUFfrAwiroetDhYtjEaLE3O7yeSRYcnGeALDPAmOa5JqJEkrJj8bnMIPn+Kws8matebcIzjx8liFPl0krDjBN/HjOWNPhg0Mf5bA/n3DfC1BviHxP+zxJ9ugj9jIN9F5LeSif42wd81kG8wwJ83wA8Z4KUG+exlJp7DNxmM85IB/oABnmNg9wMD+WcN8LcM8H0kn0vJYn2T4F83sHvYYJxfGuBBAzzdYF4hp9O1hXO2eAOcz3svT1hO4Ld4BXQLt5lzuoJ+Zzgg8C6PMyxwgnOT4PU5b+UE72Z+Ke9r40OlzlZeqPP5GkNB4IT2K1FbHPJfifgKr/tKxP8Xj25zBC7fxqYA58c5g37XRqfLs9HZwnl9GGgPC7zf2UYccLYEQzzn8kzQAyYnQEHajfjAZm8oGEAtLl8wzKMWEA2jFpAAKMzzG1GLwPt8yBt0CT7k53y+oAv5eX8YRgzx93ghjrAQcnECJvAf+bzNfns4iKnbR05cmDp5Nydw4EZzOIxjCQn0udNJOD7gls8JBYJH8AZagjg/N8B5KR5t+TJHfaKa0f9MiX8MaWOc9oyWHhtplBm73rqmJMk3D2tM2ustq17ISX3eoMMT1xGbTp7ww1Zyf2RWrqnq0Uhwk1m5pqnHegqfTOEbKJy+dHkofAqFt1H4VArfQuHpFN5J4fS67qbwmRTeQ+EZFL6LwjMp/CkKz6HwPgrPpfC9FJ5H4fspfDaFH6TwORT+JoVfQ9dBCqduhdFRCr+WwmMUPpfCT1D4dROUw9Mdv4v0QDjTn1sST792kWgzWY9Ybew7apP7otDnUPpk/ufAN1P8PuC3U/yvgf8Zxb8C/OsU/yrwQxT/OvCmm8b4N7AvFP9HbJ/i/4LtU/xfsX2KP4LtU/zfsX2Kfx/bp/ghbP/mMf5DbJ/iP8L2Kf5jbJ/iP8X2Kf4ctq/wnfBTQprFfZKUfZB1HpGAwjNOP9wVHsE83Gv2WKaXi9tBzgFygyyKxlhL9GOQk+qZgXPrTJGzK9nIaIc5Msoy4m2HF77zZlZtHH7VvfmN2eIZkD8xDcXh+Sh+ljVFLbm1ccTcfMRjqo1/Jo81M2oR62XMOhuFYgxqwn0yvliRjbHWeXjMk9Nq41Ym9RSThJpGOxrAbn3k3DpHBPwQsa/vXJT6Vd1BNiM6xGZGLdtqE2MfHJXksaFE7YV74r2O7mzR8kBt3LUrW1R0MqOX8q3ugtT04gWpHy8vFJuBcyGeWYciZyejeECSdsZYVAoJzL4HzqUuE+QmBXy0QG5SI6P1pkRu+rrmDA+xqF/NySC0IdYatTzriON8YXtwYxocnItE7IfkQi9LRSge67r/xlhXF7Tt0LZB67yxG2yNizniSOQYjyHH8biCQewZkM8o9iPSdecwzudrCOdzGfi6FPK5JAK+y/lcjONgUwZG1uVCXx7EMSsyeihZXAtx9IH+GTlHSIQY5uGYsHx3MlplzUR3F7CoCZ5v9hZ+kiUWtPfttzCpP0SMVfbpJOjkZyaJUN8yZB+Bn0HO5b4kRpxK86kmcRLNTzeLySSOFBqfwoo4ThwvjrVvXIzfhjhuj4ys+1YE4pJjTMMxHkIDZ1cyEJ8pMtqFxCaIrxt0cZmuQ52r0dYckWGeCp1IQfHjF6WdVjO6eyPM0/y6B1dvQ/tDQzMRnufzpBT0MpLnwcx5MzBNqX2Z5HseHu9kijJ/d8u+OMCXugjYlv346OKl54w8L8AfWFc96IUcMX9LrohzbgY7T8FcgvlTOgj5OAty/7qIfciIvgYUba19+AxQPI/gOa8G438CHl92BmfiuZEZ/Q2Wh/NtaZ2rh0i/TZJexLIHLtLzKzMxjy5n/rwIuiPBVyLnW5nIsNMEfSzIQJ3oSILYGBHPfxxPvi1XxH7j2nAG1gIevxtsnpPnV4ZmDR6EvHfL/mQk6sMZiBv7N9qxGMZvADv1YM8BdusiI8E3+rAv56A2qHqDIDvEZmlqQwxqQ7dSG3qgNvQ4OnOV2tCbKyo6WQm/VBmcUyzjaMoTXW154+Qm8j//vNT0yHmpvxf0e6UlcbiW98B1u+cCxHAC5knOsTzx847v7KvpyhO/z9bGF3g7hhfEpf6CZFRJ+16J0I5OBlVgOziHuC//aJ6o/j7HiG1FPjO6CuTH4s+JGskt0cjlGcotuszxykDuBNRFZb3mAZ4bXYLXEDzkn0h5Mq8D6tN9bPap3cNS00P4mnLIPDCycjrMkRmwFs3ih0+ye47vNO0ZeojZE/se2vOctSbyTHZ15Omu7OE1sDY2wjw8Ye788cl6JEbnmgYsp//56QtwXsiYxFt2I/EUrNnI04siLzx/YwTPt8gxNJDP1O55uosZsLxVG9/NLtoj18px63N1ZGTlKlifZnkum/D6/Cp9+9Hl+/aPUVhn02YPn1vHwPyHGtYB12OoK1JK7YBUjwbGaggj14fYXJsIvw2uF1C3Zw//B/Rj8Duo2CngB7GMfO3IiL4L/Ab5WmKT16z6W+O6gMfD15hUBs8FS7QQ+mykr/m7tRG8Ro7BGLjvOMyHX0hkLFxL8Fh3KmtQwTI0mFJj7pBrDAPrHuIRIR5xtKMe4nTAOof1ndIwjHPwGPj4TFySYtAOQjsMrR/aMLS74OmxCD8tFq3g2lDbJgEVLJcxHxdoLVrZfBfvEhaORwrHQ6jIzW8ugkcsNx9CRWG3iwu5iwQ+4OIDQpFf4Irsfq/bLmwR0JjqGiHkDbQ6Nnl9WIlra8PPabQDioDGnEZnIfLxgVbBgwoKl6G6WxtWr1zW4Fyzsv6bi5uc97a3BgUezZfvtZlZ7MJGsq/Ydk6SfEAf/FySduD9s2FJOgC0GvKB97xwjsxQOHacl6T5QH8/Ikl3AN0wKklbgY4AxXs76rMJc+9qxGy9hpmVZk3sC+Pnh5HPJEnec2tKm5P+hOlx88PJOyyPTPpJGrV/3IDv48EfeW/lEnLY357PFf90cr2qHLaJ41kO8ch7ZY2UHBkH36D1Q//bl7A3H9p7+LkQ8iDvJd6hk9s5dVf6ozMey/hpVm8OsZuG83MB8qK122sh/TiP7xn0Y7+WQ//6ESXv4+z1pif25+8n+451AXco6HXLz4GhkhoX+hJHRVl5RWVxMbp6XD2uHlePr/yYot3vU3fV/81o+bM6fpScqHtwN5P9RXVPS91nnK17/6duIxYQefWdbGfy2Ls0ud6Sl2PqHuJ6Iq/uHebo3qFVWxnN69IYo33XlkKoulfZl6rFl6Zq38NuIDRVZ0/da1Pl4LISpPNykfAFRFHS9Z8m/FEyQJzw7Ff8s/dM/v+m6nvyxEH2ncm111ZQUVxRXV5SYWvmwrzbFgzYQmVlNeXFNYU2F75Vs23mQ2EvwNX2YnupraCn7LClT0YglZWVlZfXFNpc+FbNtpkPhb0AV9uL7aW2go6wsHdyzcnDy1zviHU2zdUXIGwdmXwIO74wz05l65l/4cKXC1/C6Zvv+/hYnuORc9m4fomzTC7hnRZrmV6i57M81wVbIYO+v8B9Uc4ScjsdThmcQvUo7kdOpvL8ptfesF3WJGP2rnsx8UKAPGjpfhq4flEUdL1/yb8UTJAnPPsU/Sz90z+/6bqe/LEQfedybXXVlBRXFFdXlJha+bCvNsWDNhCZWU15cU1hTYXvlWzbeZDYS/A1fZie6mtoCMMbOEFRUWcom9vDQZbfXw4uCnk4u2uoL9ICAZ9Lg/nDRQp+uXFJVVlzVxzZSnvqiqvLC0pq66octcXF3mKuarm4u55uaKyuqqmuLCKxrb59vst1VxlZUl1e7KGr6Krq6pKSEL3GX17hdwFaXlFVVVrkqXFxVRSUHQyeiW778thVKLOHNgUKE7GFPWAgJXDOyB+BO094a2GRvxvelN8CNid3DhT3I7m4PhNv9ChVCSJYhadEwTugL8T4OC5KzNp+A7AIPN8z2UFB+6WHnPc6WEOfnnR53aIwj5tXQvW64cUbWFm/A6+RCIa5dts75vS6wGIQeZSxIih8LfvljMlnDic8vDL6XQLr6g6jFnHSpiXVJpTFdnbHo+rmO+GDS5R2VblFH5NnqH4e6z3UZbaU+ukStefxrf/ooNyVmNUPbmmpPwemfv6ykjtSsVOyJemqj4mUm6OaxgeSZdHVUpRss8odGf4vRd6jqskrVOs6SbzL0+k7qG52J6sgGZuLvUFTq1umr10GV/tly6flzF9FX4z+QqaUXv2D+hfT6Bt/fGOl36vTTs7W0TRe//vf7gW79GH03ZGT/CfKNC4v03/Nos6y3r9IoyT3F2ndS2u+jzDo9ddxfkfj190F9Tu13A0b29+v0E9/J2CbOl55/leibn+AsRD+FmXj90nSia/808vLuD+jS6/+/QMcNVug=="
                : "eNrtGm1wE9fx3UkyMpaDzUdwCJiz46QyAX3424RpbbDPHzGf+aIzScVJOvsE+qp0djHN1A5DWtqQYghN7QwzcTKZDpk0g1JCS6aA3UnTSTLQyi2ZoW1olQQa6IAxGRIrn+ru3ZN9Onua0mb6y89e7e57+3b3vbe3d+/d9TS28QzDkHQxECtJcxUAm4vhhyWmCsIRM7QVkIUki7alQekAYCQqTGpTi2WeCiZk8tT2A4UANhXCjApZtJ0FdBDaD9pUSOvPIpM2KphJOE5USLdtvCB7yTQlS1WPqsKWfPCJwm6iQrr/Juiv9c/PqJC2bwbYRd2qD3ojIZ+XwPBIxFnrIf9DqSyvqKxyOP7r/ujbfGUNCWladx/5zWube7JXnV++Yq7wg9d++P1Nv4y+c7u+j3at5gLYdfzXdXyjjm/T8Zt0/DcBluQQ8rLCW0gf4NdyYV4ZlR8CvhT4g7R9FPAIyD9M+WKQe8tCyL2U3wT8Wou6Xsj3Mpn2+nT8Mxoelpoc0bWf1vHv6fhPdLwSnBp9ZjazfY6OX6Djb9XxRTr+azp+hY6v0PG1wBtpyOSRa6lGHd+q4zfq/L9fp+9BHe/R8dt0/A4dv1/HP6vjicvl2S64BFnc7pNJW8vqNcTvc3ts0RBiX7A9FJUFeQXQZVinSrf7goLft0MkUTniEWQSEb/jC3pJZ1AIKHXwT1qFLsHlCQVc0aAseiQXqnF1yj6/a50g+7rEZtEfFiNlrg5Rrvf7N0RCwMndN9KtMRK4EfG1kBVuQPy/8ej+1cH/3IY6Wy6XIApunysgBjz+SA3wIO/Z5vJI21ztgs+fUdHRKUS8WNMdlcWAK0xddLWHIqLgkaZpAaemqQVpL/H4Q1GRiMEuXyQUJO0q2w4doqQd5KAqKorbSLss+v3EF/LIfhIQ/P6QhyitLpc7GkXfImBBhHG7RK8gC2iNJ4I7BNXt7f7OqETawxFfUG7PGGq4G9iOYKfrviCGjovHHwhB73bi9QtebwSjz+vHkIsGaX+oCWAFwaRpBSjQ5LbZRK3HMkuXU2/GPKDJrQsxDwDMo/xSjWwJwCLMC5TnKMbb7i2YD2hOv4PW30bvYUu+5F7Afkk73styp6m/SUNnU2yi12763mcgmTkkh9JFAIvxfg9QqPFk8o/R/GW2TP1TpdKc+mwyqeHpkZ9lzacWbp24lzHKHOfRefTkmhQrN2naB1i1nUy0Gyba8V6Pa9VPMXGo+CDcFBfAgg4iBqMxwDeDnpcRw0COIQYlxxGD8mHEMLm/RQwT9DpiMHUKMUxQHDEs+hnE4PBZxGDobcQQZAnEsPjnEcPgLiKGyb+MGCZ/DDEE2XXEEFhJxLCgnyGGhTImVlwwJp6+cFNib8I8dvLCMAbq7/a+y765593hD49fSNPHNHRMQx/S0IMaul9D92no3Rq6V0Nv19BhDS1p6C0aerOG3qChmzV0nYau0dAODW0F2kievkDI3sRwKvXPxTD+wpT9nc+BJmTDe0AzecCTvMF3LCBn4VRZltub+BXIJFKp1GW4MMeOGg6vTRof3xUz8iXNffz2BpNklQx9nFTcstPX3cDxfU1ZPCfFk33zOH53U/glTqr3I0U4w8AyaeMidsgYeyhpfGzsRGq89SqxfRAHCb6Mjyd7HRzf30Ssl6DGyc9pnXN3PLlreEfDd0FrIkMrsf5phNjeipubffzjFzcw2xtS48uuMtzp9/3g4z9g3QcBngWYZ1R9XnGJ5PSDz4uaybLtDfEk6ftzEiK5bynYWsDn86Y4nnyuDO1f5LP4Ov7BotS4+aqDr+dT47OvclKp4uEhRQL9jScPFuNYSYJwCwdAF4cjK4iduEhycGR/GyVDx26bnK/zYHtJM/PizbxivfcsWPf0WUF7YjRcaLKaz/79IhkzZOfmLyjgJNMHjfnzQPOCBNAf7vx2LuJr9Uy2gncyJsDM86zCvcqkffEMnKV+eCdm+CnwYyX4cfyo8XB+85wWXK9lUl4zsx/n7NCokSccszz7r9ktW3nSx4E/z43i76FR0s8o62UcYmMx0CSPspDpst3G4eOQiB81Tc7rU7FenmuemFWusHkp2LllfzdY+NEoucNxBB7pik2gdfcojnjPaGq8DyxnhZHrGw3yhgTHOxXawXuLlgG1f5RYr49YFQrnqkiZ8Tolum7pByt55kXMkINfNDHjJaNu8Ksc/Gqb8O2LOSaeSA+0zOcxNq1Kb6sSRVaIouaXrBCbSJESjp+FmuaMnSC28bhVKqIRaVUichRqnDzf2jQRkVaIyEdA15pWJ78mo7ZXY4FYT4+8co3M+X38rhbCrR8jOd0NI0kyWNvS3cDsq4HfLOXXuK+65XRy/mB3A7vvdNLS25QYnrUqbuWL+NU8GfMkN79ilZgBnAEcg4HHllZoiSSt0rlkQa/aUg9t55J5g+n2eBN6re+FtfXT1J4Duwx3DrzISrADDpj5t68Qa8EQw+VcY3JMLY81Fg79BeZ9Y/LOLcT2jevth3/+PhmCtNAzDNfYjwGeAHgR4BcAdXDjGwR8EGAJ3A9kwI/ETh41Hc5pe7jhdmm59Osts66ZDewB5gmjdCb5et1gE0vzw4mLJ+uYWLgpNb7ySg337/vtmbZf4RW82aXj88UPex/aFTNBvsr9yJxlgStw/XUipHNAU3KxBUebdyX3mtmMLXV4zV+xQkSuBupbV+Bak0ZgvpwwXyY+zdUr0XTmEmGfke7kyZOp8RdS2PZmAOVUqhSoB0B/Ol5zwRPjRMSeugw5Ah58zJh/xsix2FH2sIk38xbgFiR/ktyQ98YswwiRzC9lc7ETHNSWJBk+m2NKzUNmqMF+qfHzQ3Hotyc2G+LIIhVJOfuY58nYXJA09JPSgiHC5QwUK9exJRYHq32XE/AgwkjZW81N2NPCM1Lr1iLwVJBg1kqNQ+s+2LblDx+lwvETcH/+ONWDzyXmT1I9uP98GXAvPvt9murB/f4hwLjvvA54D54ZfJbqwf3s/C9SPQcANwDuBywDxv3sfIiXWCzWixjrV1EeMcpLlG9PqXq+l1Ltr/kp80jshTw0TRoVOqbQ2vp6pGM5u/QyvEKPTcoQVUZLa+W1elQ6dwq9FXYYdtxR2NcKYRLulIm1TanzC8EO+3r3VtEj3zW1pnRqFbF7xS47bPO8YoTYo14P7C/sshj0iEHZHpAFuy3g89rk7bDFI5Od75HhgbxjdafPj92EcBgf/7UuqAIZBjP63EX8YrBDloi1tIXUr2vYtL6lwXXP+jV3N97r2tHdEZJFslx54p4pM2WmzJSZMlNmykyZKTNlpvy/y+XZhJydrZ4zP2dXz7IH6Tl6RbZ6Hp5PwZKtnk1b6fk6nk9/kkqFDPSMe4xRz6fz6Dl22Kie3R9h1fPsklnqOf0LrIoHKJ5Hz8JvpefzeDa8mOovpPhTsIOyY4C3QMVngGOAP6f1XwA+BXwKMPsVzc2Z7K8W8Iw7/RKbs1Y6KmsqnJWcW4iKXi4U5CLl5bUVjtpSzoO7Kq5LjER9UF1jc9jKOKsky+HoSrtdUPvbOkKhDr8YDXVGPKLNEwrY5VDI75EEX9Cu9q9wOKvL3YK7qkz0VFdUlTnLayqrvY6aco9DrHE7BLe7sqqmutZRekO6/f6uAFctVFU5a7xVtWK1WON0OkWnt6LW6wG2xlleXVXtqfQI1ZVVAqieGF1b2/1r1bFEu4KlSjxk0/cc+P68I+T3ck6bswynqBx+lPdJhCnFWKrftJbrqiZZs2fVm5lsdrYhn51rnM8sYBYaCphFbDFzB0NsUSkqR2TBTWxB2GTa0mPxeWG/S+s6gp02N25TV/i8xObtDka7AyqWI8QmCVGJKDJ06jMYlzeThQ4R0Y+dVSLsByuyCNtpG7hrU993UVLxKhJS3qHZ2n1Bn0uIRIRuxbQQ8HlAcwj6qe0w34FMl3FuVkz4hCoFGbbc7k5ZjN5IPOfQ92es5puOft03Del3Zmm5U4wKJdPIlVGdLL32EXrZye9SjDQXrKTvsViaExCOsFO/i1hN8wZLcwXCKmbyHVj6m5FmMnmdYy5A2KB5V8ZSuI+o+QFpzBUIi0mmf1i8NH8o4zWrUEfbWY1clMYsS3MhgpVk+oe56mEqt5rmUIRBKqd9t9dL/cjS5BojM3WeH9XInaX5uixrqtxj9HubnSTzexuLzr8nqT4cx4F8FfqmWd9nqByuc8lcFS7qvmdBeJ6+gzXQ3I3f85h1+hCO0jGgnPK9UeHkt0xa/05SvQb6PvDgUnWN9P69qpFTcis32aaVe4PKpb/2MYKcmZk6jj/q3i9bitR40eu7pNoMp+utRfTbLF08M7r3tw+C3MfTyP0LAuBZkw==";
        // Each blob is Base64 text of zlib-compressed bytes, so it is decoded and then inflated.
        try (InflaterInputStream inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(Base64.decode(arch, Base64.DEFAULT)));
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()
        ) {
            int length;
            byte[] b = new byte[1024];
            // Inflates the decoded data in 1024-byte chunks until the stream reports end of data.
            while ((length = inflaterInputStream.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, length);
            }
            byte[] buf = byteArrayOutputStream.toByteArray();
            String md5 = md5Hex(buf);
            // The inflated bytes are hashed before anything is written, so content that does not
            // match the expected digest never reaches disk; this raises RuntimeException rather
            // than IOException.
            if (!TextUtils.equals(libSoMd5, md5)) {
                throw new RuntimeException("Copy So error");
            }
            // Overwrites the target path with the verified bytes; the try block closes the stream
            // even if the write fails.
            try(FileOutputStream fos = new FileOutputStream(libSoFile)) {
                fos.write(buf);
                fos.flush();
            }
        }
        // After a successful write this is true; a failed write has already thrown.
        return libSoFile.exists();
    }

    /**
     * Uses the fixed file name infostat-lib2.so in the app cache directory, so every call checks
     * and loads the same path.
     */
    public static void loadLibrary(Context context) {
        try {
            File libSoFile = new File(context.getCacheDir(), "infostat-lib2.so");
            // The boolean result is ignored; a failed extraction shows up as an exception instead.
            extractLibrary(libSoFile);

            String fileName = libSoFile.getPath();
            // System.load needs an absolute path, and getPath gives one here because getCacheDir
            // returns an absolute directory.
            System.load(fileName);
        } catch (Throwable throwable) {
            // Any Throwable from extraction or loading, including IOException or
            // UnsatisfiedLinkError, is rethrown wrapped in an unchecked RuntimeException.
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Ensures the library is extracted and loaded, then returns the native getVBnd value
     * unchanged.
     */
    public static int loadAndGetVBnd(Context context) {
        loadLibrary(context);
        return getVBnd();
    }

    /**
     * 16进制显示
     */
    public static String md5Hex(byte[] buff) {
        // Null input gives null rather than a digest.
        if (buff == null) {
            return null;
        }
        try {
            StringBuffer sb = new StringBuffer();
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            md.update(buff);
            byte[] bytes = md.digest();
            // Each of the 16 digest bytes becomes two lowercase hex digits: masking with 0xFF
            // turns a negative byte such as -1 into 255 ("ff"), and values below 16 get a leading
            // zero, so 10 becomes "0a", not "a", keeping the result at 32 characters.
            for (int i = 0; i < bytes.length; i++) {
                if ((bytes[i] & 0xFF) < 16) {
                    sb.append("0" + Integer.toHexString(bytes[i] & 0xFF));
                } else {
                    sb.append(Integer.toHexString(bytes[i] & 0xFF));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // "No" cannot equal either expected digest, so extractLibrary throws when MD5 is
            // unavailable.
            return "No";
        }
    }

    /**
     * Values for the fieldType of {@link #uname(int)}.
     */
    public enum UnameField {
        /**
         * Each constant carries the integer passed to the native uname; the native library decides
         * what each code returns.
         */
        DOMAIN_NAME(1),

        MACHINE(2),

        NODE_NAME(3),

        RELEASE(4),

        SYS_NAME(5),

        VERSION(6);

        /**
         * Read by getUnameField and passed through as the native field code.
         */
        private int value;

        UnameField(int value) {
            this.value = value;
        }
    }

    /**
     * 获取 Uname 字段
     */
    public static String getUnameField(Context context, UnameField unameField) {
        // Loads the library before each call, so the cache file is re-read and re-hashed on every
        // query.
        loadLibrary(context);
        // Returns whatever string the native uname gives for the constant's code.
        return uname(unameField.value);
    }

    /**
     * 获取Mid
     */
    public static String queryMid(Context context) {
        // Same load-then-call order as the other wrappers; the native string is returned as is.
        loadLibrary(context);
        return getMid();
    }

    /**
     * 获取 erm
     */
    public static Object queryErm(Context context, StringBuilder sb) {
        // The caller's StringBuilder is handed to native code, and the object the native side
        // returns goes back unchanged.
        loadLibrary(context);
        return getErm(sb);
    }

    /**
     * 获取系统属性
     */
    public static boolean queryAllProperties(Context context, Map<String, String> map) {
        // The caller's map goes straight to native getAllProperty, and its boolean result is
        // returned as is.
        loadLibrary(context);
        return getAllProperty(map);
    }

}
