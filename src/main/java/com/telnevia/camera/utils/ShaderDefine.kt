/*
 * Holds GLSL ES shader sources as Kotlin strings for drawing an external OES texture onto a
 * full-screen quad. TRANSFORM_VSHADER is the only vertex shader. It reads the vPosition attribute
 * and the texMatrix uniform and writes vTextureCoord, which every fragment shader here reads, so
 * any of them can be paired with it. Each fragment shader samples sTexture at that coordinate. It
 * then passes the color through, replaces it to draw a hint, or changes it into a tint or a
 * grayscale view. Nothing here compiles the strings, so the caller pairs a vertex and a fragment
 * source and sets their uniforms.
 */
package com.telnevia.camera.utils

/**
 * The sources are instance properties, so a ShaderDefine instance is needed to read them, and it
 * keeps no other state. In TRANSFORM_VSHADER, the quad corner (-1, -1) becomes texture coordinate
 * (0, 0) and (1, 1) stays (1, 1) before texMatrix is applied. In PASSTHROUGH_FSHADER, the BGRA
 * swap runs first. Then a peak texel with alpha above 0 replaces the color, and then an
 * over-exposure texel does the same, so over-exposure wins where both are set. Each switch must
 * equal exactly 1. In PORTRAIT_FSHADER, the factor 1 - r also scales alpha. It is 0.5 halfway to
 * an edge centre, 0 on the inscribed circle and negative in the corners.
 */
class ShaderDefine {
    /**
     * 透传，并应用texMatrix射影矩阵变换坐标系
     */
    val TRANSFORM_VSHADER: String = ("\n"
            + "attribute vec4 vPosition;\n"
            + "uniform mat4 texMatrix;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = vPosition;\n"
            + "    vec4 texCoord = vec4((vPosition.xy + vec2(1.0, 1.0)) / 2.0, 0.0, 1.0);\n"
            + "    vTextureCoord = (texMatrix * texCoord).xy;\n"
            + "}\n")

    /**
     * 透传，可交换BGRA通道，并按开关叠加峰值与过曝提示
     */
    val PASSTHROUGH_FSHADER: String = ("\n"
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture; //原始图像\n"
            + "uniform samplerExternalOES peakTexture; //峰值检测数据\n"
            + "uniform samplerExternalOES overExpTexture; //过曝提示数据\n"
            + "uniform int isPeakEnable; //是否渲染峰值\n"
            + "uniform int isOverExpEnable; //是否渲染过曝\n"
            + "uniform int isBGRA;\n"
            + "void main() {\n"
            + "//    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    vec4 rawColor = texture2D(sTexture, vTextureCoord);\n"
            + "    vec4 peakColor = texture2D(peakTexture, vTextureCoord);\n"
            + "    vec4 overExpColor = texture2D(overExpTexture, vTextureCoord);\n"
            + "    if(isBGRA == 1)\n"
            + "    {\n"
            + "        rawColor = vec4(rawColor.b,rawColor.g,rawColor.r,rawColor.a);\n"
            + "    }\n"
            + "    if(isPeakEnable == 1 && peakColor.a > 0.0){\n"
            + "        rawColor = peakColor;\n"
            + "    }\n"
            + "    if(isOverExpEnable == 1 && overExpColor.a > 0.0){\n"
            + "        rawColor = overExpColor;\n"
            + "    }\n"
            + "    gl_FragColor = rawColor;\n"
            + "}\n")

    /**
     * 中心圆模式，中心为100%画面亮度，边缘亮度递减至0%
     */
    val PORTRAIT_FSHADER: String = ("\n"
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    float x = vTextureCoord.x * 2.0 - 1.0, y = vTextureCoord.y * 2.0 - 1.0;\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    float r = sqrt(x * x + y * y);\n"
            + "    gl_FragColor = color * (1.0 - r);\n"
            + "}\n")

    /**
     * Paints diagonal red zebra stripes over pixels whose lightness, (min + max of r, g, b) / 2
     * scaled to 0–255, exceeds upperlimit. For example, (1.0, 0.9, 0.7) gives 0.85 × 255 = 216.75
     * and is marked, while (0.9, 0.8, 0.7) gives 204 and is not. The stripes come from b = y -
     * 0.5x cut into bands of height interval. At x = 0, y = 0.012 gives floor(2.4) = 2, an even
     * band that can turn red. y = 0.007 gives band 1, which always shows the source color. Band
     * edges run along y = 0.5x + c.
     */
    val overExpHintShader: String
        get() = """
            #extension GL_OES_EGL_image_external : require
            precision highp float;
            uniform samplerExternalOES sTexture;
            varying vec2 vTextureCoord;
            const float upperlimit = 210.0;  // 超过为过亮
            const float lowerlimit = 50.0;  // 低于为过暗
            const float interval = 0.005;  // 斑马线间隔
           
           vec2 vec3minmax(vec4 vec3color){
            vec2 result = vec2(vec3color.r, vec3color.r);
              // max
            if(vec3color.g > result.y){
              result.y = vec3color.g;
            }
            if(vec3color.b > result.y){
            result.y = vec3color.b;
            }
            // min
            if(vec3color.g < result.x){
            result.x = vec3color.g;
            }
            if(vec3color.b < result.x){
            result.x = vec3color.b;
            }
            return result;
        }
    
        void main()
        {
            vec4 nColor=texture2D(sTexture, vTextureCoord);
            vec2 min_max_value = vec3minmax(nColor);
            float lightness = min((min_max_value.x + min_max_value.y) / 2.0, 255.0) * 255.0;
            float b = vTextureCoord.y - 0.5 * vTextureCoord.x;
            
            b = floor(b / interval);
            if(mod(b, 2.0) == 0.0)
            {
                if(lightness > upperlimit)
                {
                    gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);
                }
                else
                {
                    gl_FragColor = nColor;
                }
            }
            else
            {
                gl_FragColor = nColor;
            }
        }
        """

    /**
     * Marks edges in red. It compares each pixel's gray value (getGray, Rec. 601 weights) with a
     * Gaussian-weighted mean of its 7×7 texel neighbourhood, and paints red where the two differ
     * by more than 0.05. pstep is one texel of a 1080×1920 texture, so other sizes change the
     * sampling distance. The weights are listed row by row across the three mat4 constants, and
     * GLSL fills a mat4 by columns, so m[c][r] is element 4c + r. For example, the centre tap
     * guass7x7_2[2][0] is element 24, with weight 0.283. The 12 taps weighted 2.71e-06 or less are
     * skipped, leaving 37. With centre 0.8 and neighbours 0.2, the mean is about 0.37, so the
     * difference is 0.43 and the pixel turns red.
     */
    val peekAssistHintShader: String
        get() = """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        uniform samplerExternalOES sTexture;
        varying vec2 vTextureCoord;
        const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);
        const vec2 pstep = vec2(1.0/1080.0, 1.0/1920.0);  // 根据实际大小修改
        const mat4 guass7x7_1 = mat4(
         3.184094102805366e-08, 2.711337568672516e-06, 3.902134279396254e-05, 9.491650747250123e-05,
         3.902134279396254e-05, 2.711337568672516e-06, 3.184094102805366e-08, 2.711337568672516e-06,
         0.00023087732880815404, 0.0033227671444792843, 0.008082383380900636, 0.0033227671444792843,
         0.00023087732880815404, 2.711337568672516e-06, 3.902134279396254e-05, 0.0033227671444792843
         );
        const mat4 guass7x7_2 = mat4(
         0.047820985947066685, 0.11632098346675586, 0.047820985947066685, 0.0033227671444792843,
         3.902134279396254e-05, 9.491650747250123e-05, 0.008082383380900636, 0.11632098346675586,
         0.2829421210522584, 0.11632098346675586, 0.008082383380900636, 9.491650747250123e-05,
         3.902134279396254e-05, 0.0033227671444792843, 0.047820985947066685, 0.11632098346675586
         );
        const mat4 guass7x7_3 = mat4(
         0.047820985947066685, 0.0033227671444792843, 3.902134279396254e-05, 2.711337568672516e-06,
         0.00023087732880815404, 0.0033227671444792843, 0.008082383380900636, 0.0033227671444792843,
         0.00023087732880815404, 2.711337568672516e-06, 3.184094102805366e-08, 2.711337568672516e-06,
         3.902134279396254e-05, 9.491650747250123e-05, 3.902134279396254e-05, 2.711337568672516e-06
         );
        float guass7x7_4 = 3.184094102805366e-08;
        
        vec4 getGrayColor(vec4 color){
            float luminance = dot(color.rgb,W);
            return vec4(vec3(luminance),color.a);
        }
        float getGray(vec4 color){
            return 0.299*color.r + 0.587*color.g + 0.114*color.b;
        }
        
        void main(void) {
            vec4 nColor=texture2D(sTexture, vTextureCoord);
            float gray00 = getGray(nColor);
            float result = 0.0;
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-3.0, -1.0) * pstep)) * guass7x7_1[0][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-3.0, 0.0) * pstep)) * guass7x7_1[0][3];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-3.0, 1.0) * pstep)) * guass7x7_1[1][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-2.0, -2.0) * pstep)) * guass7x7_1[2][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-2.0, -1.0) * pstep)) * guass7x7_1[2][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-2.0, 0.0) * pstep)) * guass7x7_1[2][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-2.0, 1.0) * pstep)) * guass7x7_1[2][3];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-2.0, 2.0) * pstep)) * guass7x7_1[3][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-1.0, -3.0) * pstep)) * guass7x7_1[3][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-1.0, -2.0) * pstep)) * guass7x7_1[3][3];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-1.0, -1.0) * pstep)) * guass7x7_2[0][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-1.0, 0.0) * pstep)) * guass7x7_2[0][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-1.0, 1.0) * pstep)) * guass7x7_2[0][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-1.0, 2.0) * pstep)) * guass7x7_2[0][3];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(-1.0, 3.0) * pstep)) * guass7x7_2[1][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(0.0, -3.0) * pstep)) * guass7x7_2[1][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(0.0, -2.0) * pstep)) * guass7x7_2[1][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(0.0, -1.0) * pstep)) * guass7x7_2[1][3];
            result += gray00 * guass7x7_2[2][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(0.0, 1.0) * pstep)) * guass7x7_2[2][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(0.0, 2.0) * pstep)) * guass7x7_2[2][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(0.0, 3.0) * pstep)) * guass7x7_2[2][3];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(1.0, -3.0) * pstep)) * guass7x7_2[3][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(1.0, -2.0) * pstep)) * guass7x7_2[3][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(1.0, -1.0) * pstep)) * guass7x7_2[3][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(1.0, 0.0) * pstep)) * guass7x7_2[3][3];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(1.0, 1.0) * pstep)) * guass7x7_3[0][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(1.0, 2.0) * pstep)) * guass7x7_3[0][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(1.0, 3.0) * pstep)) * guass7x7_3[0][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(2.0, -2.0) * pstep)) * guass7x7_3[1][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(2.0, -1.0) * pstep)) * guass7x7_3[1][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(2.0, 0.0) * pstep)) * guass7x7_3[1][2];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(2.0, 1.0) * pstep)) * guass7x7_3[1][3];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(2.0, 2.0) * pstep)) * guass7x7_3[2][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(3.0, -1.0) * pstep)) * guass7x7_3[3][0];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(3.0, 0.0) * pstep)) * guass7x7_3[3][1];
            result += getGray(texture2D(sTexture, vTextureCoord + vec2(3.0, 1.0) * pstep)) * guass7x7_3[3][2];
            result = abs(gray00 - result);
            
            if(result > 0.05)
                gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);
            else
                gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
        """

    /**
     * Adds 50/255 (about 0.196) to the blue channel and clamps the result to 1, leaving red, green
     * and alpha as they are. A blue of 0.9 becomes 1.0, and 0.3 becomes about 0.496.
     */
    val addictiveBlueShader: String
        get() = """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        uniform samplerExternalOES sTexture;
        varying vec2 vTextureCoord;
        
        void main(void) {
            vec4 nColor=texture2D(sTexture, vTextureCoord);
            gl_FragColor = vec4(nColor.r, nColor.g, clamp(nColor.b + 50.0/255.0, 0.0, 1.0), nColor.a);
        }
        """

    /**
     * Works like addictiveBlueShader but on the red channel: a red of 0.5 becomes about 0.696, and
     * 0.85 is clamped to 1.0.
     */
    val addictiveRedShader: String
        get() = """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        uniform samplerExternalOES sTexture;
        varying vec2 vTextureCoord;
        
        void main(void) {
            vec4 nColor=texture2D(sTexture, vTextureCoord);
            gl_FragColor = vec4(clamp(nColor.r + 50.0/255.0, 0.0, 1.0), nColor.g, nColor.b, nColor.a);
        }
        """

    /**
     * Replaces each pixel with its Rec. 709 luma and keeps alpha, so pure green (0, 1, 0) becomes
     * gray 0.7152. These weights differ from those in peekAssistHintShader's getGray, so the two
     * give slightly different grays for the same color.
     */
    val grayShader: String
        get() = """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        uniform samplerExternalOES sTexture;
        varying vec2 vTextureCoord;
        
        void main(void) {
            vec4 nColor=texture2D(sTexture, vTextureCoord);
            float avg = 0.2126*nColor.r + 0.7152 * nColor.g + 0.0722 * nColor.b;
            gl_FragColor = vec4(avg, avg, avg, nColor.a);
        }    
        """
}
