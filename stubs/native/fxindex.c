/*
 * Stand-in for the maker's native indicator library (libindex2.0.0.so), which is not part of the
 * project and can't be had. It is loaded by com.fx.plusplus.TechIndexLibHelper and bound to the
 * native methods of com.fx.plusplus.FXInvoker. Channel(indexName, formula, request) evaluates the
 * formula text of an indicator definition (src/main/assets/sys_index*.xml) over the K-lines of
 * the request and answers the result JSON that KlineIndexBean.fromJsonString reads. It covers
 * only the formula language the shipped definitions use: statements "NAME:expr[,VOLSTICK|
 * COLORSTICK|CIRCLEDOT];" and "NAME:=expr;", + - * / > < = AND, the series OPEN HIGH LOW CLOSE
 * VOL AMOUNT and the functions MA EMA SMA REF HHV LLV SUM STD COUNT ABS MAX IF SAR. No shipped
 * formula calls back into Java (FunTV/FunV), so none is issued.
 */
#include <jni.h>
#include <ctype.h>
#include <math.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define EMPTY_VALUE "1.40737488355327E14"

/* ---------- JSON (the request) ---------- */

typedef struct JNode {
    char type; /* o object, a array, s string, n number, l literal */
    char *str;
    double num;
    int count;
    char **keys;
    struct JNode **items;
} JNode;

static const char *jp;

static void jskip(void) { while (*jp && isspace((unsigned char) *jp)) jp++; }

static char *json_string(void) {
    size_t cap = 16, len = 0;
    char *s = malloc(cap);
    jp++;
    while (*jp && *jp != '"') {
        char c = *jp++;
        if (c == '\\' && *jp) {
            c = *jp++;
            if (c == 'n') c = '\n'; else if (c == 't') c = '\t';
            else if (c == 'u') { c = '?'; for (int i = 0; i < 4 && *jp; i++) jp++; }
        }
        if (len + 2 > cap) s = realloc(s, cap *= 2);
        s[len++] = c;
    }
    if (*jp) jp++;
    s[len] = 0;
    return s;
}

static JNode *json_value(void) {
    JNode *n = calloc(1, sizeof(JNode));
    jskip();
    if (*jp == '{' || *jp == '[') {
        char close = *jp == '{' ? '}' : ']';
        n->type = *jp == '{' ? 'o' : 'a';
        jp++;
        jskip();
        while (*jp && *jp != close) {
            n->keys = realloc(n->keys, sizeof(char *) * (n->count + 1));
            n->items = realloc(n->items, sizeof(JNode *) * (n->count + 1));
            n->keys[n->count] = NULL;
            if (n->type == 'o') {
                n->keys[n->count] = json_string();
                jskip();
                if (*jp == ':') jp++;
            }
            n->items[n->count++] = json_value();
            jskip();
            if (*jp == ',') { jp++; jskip(); }
        }
        if (*jp) jp++;
    } else if (*jp == '"') {
        n->type = 's';
        n->str = json_string();
    } else {
        char *end;
        n->num = strtod(jp, &end);
        n->type = end != jp ? 'n' : 'l';
        jp = end != jp ? end : jp + strcspn(jp, ",}] \t\r\n");
    }
    return n;
}

static void jfree(JNode *n) {
    if (!n) return;
    for (int i = 0; i < n->count; i++) { free(n->keys[i]); jfree(n->items[i]); }
    free(n->keys); free(n->items); free(n->str); free(n);
}

static JNode *jget(JNode *o, const char *key) {
    if (o && o->type == 'o')
        for (int i = 0; i < o->count; i++) if (strcmp(o->keys[i], key) == 0) return o->items[i];
    return NULL;
}

static double jnum(JNode *n) {
    if (!n) return NAN;
    if (n->type == 'n') return n->num;
    if (n->type == 's' && n->str[0]) return strtod(n->str, NULL);
    return NAN;
}

/* ---------- the formula ---------- */

typedef struct {
    char name[64];
    double *v;
    int out, style; /* style: the EIDS line type */
} Var;

typedef struct {
    int n; /* bars */
    double *open, *high, *low, *close, *vol, *amo;
    JNode *params;
    Var vars[64];
    int nvars;
    const char *p; /* formula cursor */
    char err[160];
} Ctx;

static Ctx *cx;

static void fail(const char *fmt, ...) {
    if (cx->err[0]) return;
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(cx->err, sizeof(cx->err), fmt, ap);
    va_end(ap);
}

static double *series(void) { return malloc(sizeof(double) * (cx->n ? cx->n : 1)); }

static double *constant(double c) {
    double *r = series();
    for (int i = 0; i < cx->n; i++) r[i] = c;
    return r;
}

static double *copy(const double *a) {
    double *r = series();
    memcpy(r, a, sizeof(double) * cx->n);
    return r;
}

static void skip(void) {
    while (*cx->p && isspace((unsigned char) *cx->p)) cx->p++;
}

static int isname(char c) { return isalnum((unsigned char) c) || c == '_' || (unsigned char) c >= 0x80; }

/* Reads an identifier into buf (upper case); returns its length, 0 if none. */
static int ident(char *buf, int size) {
    skip();
    int len = 0;
    if (!isname(*cx->p) || isdigit((unsigned char) *cx->p)) return 0;
    while (isname(*cx->p)) {
        if (len < size - 1) buf[len++] = (char) toupper((unsigned char) *cx->p);
        cx->p++;
    }
    buf[len] = 0;
    return len;
}

static int accept(const char *tok) {
    skip();
    size_t l = strlen(tok);
    if (strncasecmp(cx->p, tok, l) != 0) return 0;
    if (isalpha((unsigned char) tok[0]) && isname(cx->p[l])) return 0;
    cx->p += l;
    return 1;
}

/* The period argument of a function: its value on the last bar. */
static int period(const double *a) {
    double v = cx->n ? a[cx->n - 1] : 0;
    return isnan(v) ? 0 : (int) v;
}

static double *expr(void);

static double *fn_ma(double *x, int n) {
    double *r = series();
    for (int i = 0; i < cx->n; i++) {
        double s = 0;
        if (n <= 0 || i + 1 < n) { r[i] = NAN; continue; }
        for (int j = i - n + 1; j <= i; j++) s += x[j];
        r[i] = s / n;
    }
    return r;
}

/* Y = (M*X + (N-M)*Y') / N, starting at the first defined X. EMA is SMA(X, N+1, 2). */
static double *fn_sma(double *x, double n, double m) {
    double *r = series(), y = NAN;
    for (int i = 0; i < cx->n; i++) {
        if (n > 0 && !isnan(x[i])) y = isnan(y) ? x[i] : (m * x[i] + (n - m) * y) / n;
        r[i] = y;
    }
    return r;
}

static double *fn_ref(double *x, double *nn) {
    double *r = series();
    for (int i = 0; i < cx->n; i++) {
        int k = isnan(nn[i]) ? -1 : i - (int) nn[i];
        r[i] = k >= 0 && k < cx->n ? x[k] : NAN;
    }
    return r;
}

/* kind: 'H' highest, 'L' lowest, 'S' sum, 'C' count of true; n 0 means since the first bar. */
static double *fn_window(double *x, int n, char kind) {
    double *r = series();
    for (int i = 0; i < cx->n; i++) {
        int from = n <= 0 ? 0 : i - n + 1;
        double acc = kind == 'H' ? -INFINITY : kind == 'L' ? INFINITY : 0;
        int any = 0;
        for (int j = from < 0 ? 0 : from; j <= i; j++) {
            if (isnan(x[j])) continue;
            any = 1;
            if (kind == 'H') acc = fmax(acc, x[j]);
            else if (kind == 'L') acc = fmin(acc, x[j]);
            else if (kind == 'S') acc += x[j];
            else if (x[j] != 0) acc += 1;
        }
        r[i] = any ? acc : NAN;
    }
    return r;
}

/* Sample standard deviation over N bars. */
static double *fn_std(double *x, int n) {
    double *m = fn_ma(x, n), *r = series();
    for (int i = 0; i < cx->n; i++) {
        double s = 0;
        if (isnan(m[i]) || n < 2) { r[i] = NAN; continue; }
        for (int j = i - n + 1; j <= i; j++) s += (x[j] - m[i]) * (x[j] - m[i]);
        r[i] = sqrt(s / (n - 1));
    }
    free(m);
    return r;
}

/* Parabolic stop and reverse: start after N bars, step S%, limit M%. */
static double *fn_sar(int n, double s, double m) {
    double *r = series();
    int up = 1;
    double af = s / 100, sar = 0, ep = 0;
    for (int i = 0; i < cx->n; i++) {
        if (i < n || n <= 0) { r[i] = NAN; continue; }
        if (i == n) {
            up = cx->close[i] >= cx->close[i - n];
            double lo = INFINITY, hi = -INFINITY;
            for (int j = i - n; j < i; j++) { lo = fmin(lo, cx->low[j]); hi = fmax(hi, cx->high[j]); }
            sar = up ? lo : hi;
            ep = up ? cx->high[i] : cx->low[i];
            af = s / 100;
        } else {
            sar = sar + af * (ep - sar);
            if (up ? cx->low[i] < sar : cx->high[i] > sar) {
                up = !up;
                sar = ep;
                ep = up ? cx->high[i] : cx->low[i];
                af = s / 100;
            } else if (up ? cx->high[i] > ep : cx->low[i] < ep) {
                ep = up ? cx->high[i] : cx->low[i];
                af = fmin(af + s / 100, m / 100);
            }
        }
        r[i] = sar;
    }
    return r;
}

static int args(double **a, int max) {
    int c = 0;
    if (accept(")")) return 0;
    do {
        if (c < max) a[c++] = expr(); else fail("too many arguments");
    } while (accept(","));
    if (!accept(")")) fail("')' expected");
    return c;
}

static double *call(const char *f) {
    double *a[4] = {0}, *r = NULL;
    int c = args(a, 4);
    for (int i = c; i < 4; i++) a[i] = constant(0);
    if (cx->err[0]) r = NULL;
    else if (!strcmp(f, "MA")) r = fn_ma(a[0], period(a[1]));
    else if (!strcmp(f, "EMA")) r = fn_sma(a[0], period(a[1]) + 1, 2);
    else if (!strcmp(f, "SMA")) r = fn_sma(a[0], period(a[1]), c > 2 ? period(a[2]) : 1);
    else if (!strcmp(f, "REF")) r = fn_ref(a[0], a[1]);
    else if (!strcmp(f, "HHV")) r = fn_window(a[0], period(a[1]), 'H');
    else if (!strcmp(f, "LLV")) r = fn_window(a[0], period(a[1]), 'L');
    else if (!strcmp(f, "SUM")) r = fn_window(a[0], period(a[1]), 'S');
    else if (!strcmp(f, "COUNT")) r = fn_window(a[0], period(a[1]), 'C');
    else if (!strcmp(f, "STD")) r = fn_std(a[0], period(a[1]));
    else if (!strcmp(f, "SAR")) r = fn_sar(period(a[0]), period(a[1]), period(a[2]));
    else if (!strcmp(f, "ABS") || !strcmp(f, "MAX") || !strcmp(f, "IF")) {
        r = series();
        for (int i = 0; i < cx->n; i++) {
            double x = a[0][i], y = a[1][i];
            r[i] = isnan(x) || (f[0] == 'M' && isnan(y)) ? NAN
                    : f[0] == 'A' ? fabs(x) : f[0] == 'M' ? fmax(x, y) : x != 0 ? y : a[2][i];
        }
    } else fail("unknown function %s", f);
    for (int i = 0; i < 4; i++) free(a[i]);
    return r ? r : constant(NAN);
}

static double *name_value(const char *id) {
    for (int i = cx->nvars - 1; i >= 0; i--)
        if (!strcmp(cx->vars[i].name, id)) return copy(cx->vars[i].v);
    if (cx->params)
        for (int i = 0; i < cx->params->count; i++) {
            JNode *name = jget(cx->params->items[i], "name");
            if (name && name->str && !strcasecmp(name->str, id))
                return constant(jnum(jget(cx->params->items[i], "value")));
        }
    if (!strcmp(id, "OPEN")) return copy(cx->open);
    if (!strcmp(id, "HIGH")) return copy(cx->high);
    if (!strcmp(id, "LOW")) return copy(cx->low);
    if (!strcmp(id, "CLOSE")) return copy(cx->close);
    if (!strcmp(id, "VOL")) return copy(cx->vol);
    if (!strcmp(id, "AMOUNT")) return copy(cx->amo);
    fail("unknown name %s", id);
    return constant(NAN);
}

static double *primary(void) {
    char id[64];
    skip();
    if (accept("(")) {
        double *r = expr();
        if (!accept(")")) fail("')' expected");
        return r;
    }
    if (isdigit((unsigned char) *cx->p) || *cx->p == '.') {
        char *end;
        double v = strtod(cx->p, &end);
        cx->p = end;
        return constant(v);
    }
    if (ident(id, sizeof(id))) return accept("(") ? call(id) : name_value(id);
    fail("unexpected '%.12s'", cx->p);
    return constant(NAN);
}

/* Binary operators by level: 0 AND, 1 comparison, 2 + -, 3 * /. */
static const char *OPS[4][3] = {{"AND"}, {">", "<", "="}, {"+", "-"}, {"*", "/"}};

static double *level(int lv) {
    if (lv > 3) return primary();
    double *a = level(lv + 1);
    for (;;) {
        const char *op = NULL;
        for (int k = 0; k < 3 && OPS[lv][k]; k++) if (accept(OPS[lv][k])) { op = OPS[lv][k]; break; }
        if (!op || cx->err[0]) return a;
        double *b = level(lv + 1);
        for (int i = 0; i < cx->n; i++) {
            double x = a[i], y = b[i], r;
            if (isnan(x) || isnan(y)) { a[i] = NAN; continue; }
            switch (op[0]) {
                case '+': r = x + y; break;
                case '-': r = x - y; break;
                case '*': r = x * y; break;
                case '/': r = y == 0 ? NAN : x / y; break;
                case 'A': r = x != 0 && y != 0; break;
                case '=': r = x == y; break;
                case '<': r = x < y; break;
                default: r = x > y;
            }
            a[i] = r;
        }
        free(b);
    }
}

static double *expr(void) { return level(0); }

/* One statement; returns 0 at the end of the formula. */
static int statement(void) {
    skip();
    if (!*cx->p) return 0;
    if (accept(";")) return 1;
    Var var = {.style = 0};
    if (!ident(var.name, sizeof(var.name))) { fail("name expected at '%.12s'", cx->p); return 0; }
    if (!accept(":=")) {
        if (!accept(":")) { fail("':' expected after %s", var.name); return 0; }
        var.out = 1;
    }
    var.v = expr();
    while (!cx->err[0] && accept(",")) {
        char st[32];
        if (!ident(st, sizeof(st))) { fail("style expected"); break; }
        if (!strcmp(st, "VOLSTICK")) var.style = 1;
        else if (!strcmp(st, "COLORSTICK")) var.style = 2;
        else if (!strcmp(st, "CIRCLEDOT")) var.style = 5;
        else fail("unknown style %s", st);
    }
    skip();
    if (*cx->p && !accept(";")) fail("';' expected at '%.12s'", cx->p);
    if (cx->nvars < 64) cx->vars[cx->nvars++] = var; else { free(var.v); fail("too many lines"); }
    return !cx->err[0];
}

/* ---------- the result ---------- */

typedef struct { char *s; size_t len, cap; } Buf;

static void put(Buf *b, const char *fmt, ...) {
    va_list ap;
    for (;;) {
        va_start(ap, fmt);
        int w = vsnprintf(b->s + b->len, b->cap - b->len, fmt, ap);
        va_end(ap);
        if (w >= 0 && b->len + w < b->cap) { b->len += w; return; }
        b->s = realloc(b->s, b->cap = b->cap * 2 + w + 64);
    }
}

/* Writes a JSON string without its quotes, escaping only what JSON needs. */
static void put_text(Buf *b, const char *s) {
    for (; *s; s++) {
        if (*s == '"' || *s == '\\') put(b, "\\%c", *s);
        else if ((unsigned char) *s < 0x20) put(b, " ");
        else put(b, "%c", *s);
    }
}

static char *evaluate(const char *name, const char *formula, const char *request, char *err, size_t errlen) {
    Ctx ctx;
    memset(&ctx, 0, sizeof(ctx));
    cx = &ctx;
    jp = request;
    JNode *req = json_value();
    JNode *bars = jget(req, "KLine");
    ctx.params = jget(req, "params");
    ctx.n = bars && bars->type == 'a' ? bars->count : 0;
    double **cols[] = {&ctx.open, &ctx.high, &ctx.low, &ctx.close, &ctx.vol, &ctx.amo};
    const char *keys[] = {"Open", "High", "Low", "Close", "Vol", "Amo"};
    for (int k = 0; k < 6; k++) {
        *cols[k] = series();
        for (int i = 0; i < ctx.n; i++) (*cols[k])[i] = jnum(jget(bars->items[i], keys[k]));
    }
    ctx.p = formula;
    while (statement()) {}

    char *out = NULL;
    if (ctx.err[0]) {
        snprintf(err, errlen, "%s: %s", name, ctx.err);
    } else {
        Buf b = {malloc(4096), 0, 4096};
        put(&b, "{\"IndexName\":\"");
        put_text(&b, name);
        put(&b, "\",\"Lines\":[");
        int first = 1;
        for (int v = 0; v < ctx.nvars; v++) {
            Var *var = &ctx.vars[v];
            if (!var->out) continue;
            put(&b, "%s{\"LName\":\"", first ? "" : ",");
            put_text(&b, var->name);
            put(&b, "\",\"LType\":\"%d\",\"LTypeEx\":\"0\",\"DStyle\":\"\",\"Kind\":\"0\",\"LColor\":\"\","
                    "\"LWidth\":\"1\",\"LThick\":\"1\",\"EData\":\"\",\"ValueNum\":\"1\",\"Data\":[", var->style);
            for (int i = 0; i < ctx.n; i++) {
                double x = var->v[i];
                if (isnan(x) || isinf(x)) put(&b, "%s{\"Value1\":\"" EMPTY_VALUE "\"}", i ? "," : "");
                else put(&b, "%s{\"Value1\":\"%.10g\",\"ValueText\":\"valid\"}", i ? "," : "", x);
            }
            put(&b, "]}");
            first = 0;
        }
        put(&b, "]}");
        out = b.s;
    }
    for (int v = 0; v < ctx.nvars; v++) free(ctx.vars[v].v);
    for (int k = 0; k < 6; k++) free(*cols[k]);
    jfree(req);
    return out;
}

/* ---------- JNI: com.fx.plusplus.FXInvoker ---------- */

JNIEXPORT jstring JNICALL Java_com_fx_plusplus_FXInvoker_ApiVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "2.0.0");
}

/* Nothing is kept between calls, so there is nothing to set up, refresh or free. */
JNIEXPORT void JNICALL Java_com_fx_plusplus_FXInvoker_Initlibrary(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_com_fx_plusplus_FXInvoker_Uninitlibrary(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_com_fx_plusplus_FXInvoker_DeleteNatives(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_fx_plusplus_FXInvoker_Refresh(JNIEnv *env, jobject self) {}

/* Channel(indexName, formula, requestJson): the result JSON, or "" after FunException on an error. */
JNIEXPORT jstring JNICALL Java_com_fx_plusplus_FXInvoker_Channel(JNIEnv *env, jobject self,
                                                                 jstring jname, jstring jformula, jstring jrequest) {
    if (!jname || !jformula || !jrequest) return (*env)->NewStringUTF(env, "");
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    const char *formula = (*env)->GetStringUTFChars(env, jformula, NULL);
    const char *request = (*env)->GetStringUTFChars(env, jrequest, NULL);
    char err[256] = "";
    char *out = evaluate(name, formula, request, err, sizeof(err));
    (*env)->ReleaseStringUTFChars(env, jname, name);
    (*env)->ReleaseStringUTFChars(env, jformula, formula);
    (*env)->ReleaseStringUTFChars(env, jrequest, request);
    if (!out) {
        jmethodID report = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "FunException",
                                               "(Ljava/lang/String;)V");
        if (report) (*env)->CallVoidMethod(env, self, report, (*env)->NewStringUTF(env, err));
        return (*env)->NewStringUTF(env, "");
    }
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
