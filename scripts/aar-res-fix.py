"""Makes an AAR's res/ readable by Debian's aapt (Android 10), which lacks some of aapt2's leniency:
<id> tags become <item type="id">, android: attrs lose a format given again, forward @id/ references in layouts become @+id/, and an attr
listed twice in one declare-styleable is kept once, and android:lStar (API 31, which Android 10's framework lacks)
becomes a local attr android_lStar, so R keeps the styleable index that androidx.core reads."""
import pathlib, re, sys

for f in pathlib.Path(sys.argv[1]).glob("res/*/*.xml"):
    text = original = f.read_text(encoding="utf-8")
    if f.parent.name.startswith("values"):
        text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', text)
        text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
        def dedupe(m):
            seen = set()
            def once(a):
                name = re.search(r'name="([^"]*)"', a.group(0)).group(1)
                if name in seen:
                    return ""
                seen.add(name)
                return a.group(0)
            return re.sub(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', once, m.group(0), flags=re.S)
        text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)
    else:
        text = text.replace('"@id/', '"@+id/')
    if text != original:
        f.write_text(text, encoding="utf-8")
