#!/usr/bin/env python3
"""Android build steps that Maven runs before compiling (generate-sources).

1. Copies src/main/java and stubs/ into target/src, less the files listed in build/out-of-build.txt.
2. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes into target/classes
   (which keeps only those between builds, so that no class of a file now out of the build stays behind)
   (target/test-classes for test-only AARs), its res/ rewritten so that Debian's aapt (Android 10) reads it.
3. Runs aapt on the manifest, src/main/res, src/main/assets and the AARs' res: the resource apk, the app's R,
   and each library's R (from its R.txt, with the app's final values), compiled into target/classes.
4. Writes com/android/tools/test_config.properties, which Robolectric reads to find the manifest and resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
PACKAGE = 'jp.co.dradano.app.brarilix.android'
EXTRA_PACKAGES = ['jp.co.valvilio.pointpartner.partnersdk']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_AARS = ('monitor-',)
LIBRARY_CLASSES = os.path.join(TARGET, 'aar', 'classes.list')


def copy_sources():
    out = os.path.join(TARGET, 'src')
    shutil.rmtree(out, ignore_errors=True)
    listed = os.path.join(ROOT, 'build/out-of-build.txt')
    excluded = set()
    if os.path.exists(listed):
        excluded = {l.strip() for l in open(listed) if l.strip() and not l.startswith('#')}
    for base in ('src/main/java', 'stubs'):
        top = os.path.join(ROOT, base)
        for folder, _, files in os.walk(top):
            if base == 'stubs' and os.path.relpath(folder, top).split(os.sep)[0] == 'server': continue
            for name in files:
                rel = os.path.relpath(os.path.join(folder, name), top)
                if name.endswith(('.java', '.kt')) and os.path.join(base, rel) not in excluded:
                    os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                    shutil.copy2(os.path.join(top, rel), os.path.join(out, rel))


def prune_classes():
    """Removes what an earlier build compiled into target/classes, keeping the AARs' classes."""
    if not os.path.exists(LIBRARY_CLASSES):
        # unpacked before the list was kept: unpack again
        for stamp in glob.glob(os.path.join(TARGET, 'aar/*/.unpacked')):
            os.remove(stamp)
    keep = set(open(LIBRARY_CLASSES).read().split('\n')) if os.path.exists(LIBRARY_CLASSES) else set()
    for folder, _, files in os.walk(CLASSES):
        for name in files:
            path = os.path.join(folder, name)
            if os.path.relpath(path, CLASSES).replace(os.sep, '/') not in keep:
                os.remove(path)


def unpack_aars():
    libraries = []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars/*.aar'))):
        name = os.path.basename(aar)[:-4]
        folder = os.path.join(TARGET, 'aar', name)
        stamp = os.path.join(folder, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
            into = TEST_CLASSES if name.startswith(TEST_AARS) else CLASSES
            for jar in [os.path.join(folder, 'classes.jar')] + glob.glob(os.path.join(folder, 'libs/*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry != 'META-INF/MANIFEST.MF' and not entry.endswith('/'):
                                z.extract(entry, into)
                                if into == CLASSES:
                                    with open(LIBRARY_CLASSES, 'a') as listed:
                                        listed.write(entry + '\n')
            if os.path.isdir(os.path.join(folder, 'res')):
                rewrite_res(os.path.join(folder, 'res'), os.path.join(folder, 'res-aapt'))
            open(stamp, 'w').close()
        manifest = open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libraries.append((folder, package))
    return libraries


ANDROID_31 = re.compile(r'\s*android:(lStar|dialogTitleTextAppearance|windowSplashScreen\w*|'
                        r'windowLayoutInDisplayCutoutMode)="[^"]*"')


def rewrite_res(src, dst):
    """Rewrites an AAR's res for aapt v1: newer tags and API 31+ names it cannot read."""
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for path in glob.glob(os.path.join(src, 'values*/*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
            macros[name] = value
    extra = 0
    for folder in sorted(os.listdir(src)):
        version = re.search(r'-v(\d+)', folder)
        if version and int(version.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(src, folder, name)
            if not name.endswith('.xml'):
                shutil.copy2(path, os.path.join(dst, folder, name))
                continue
            text = open(path, encoding='utf-8').read()
            for macro, value in macros.items():
                text = text.replace('@macro/' + macro, value)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'<attr\b[^>]*?name="(android:[^"]+)"[^>]*?/>', r'<attr name="\1"/>', text)
            text = re.sub(r'<attr\b[^>]*?name="(android:[^"]+)"[^>/]*>.*?</attr>', r'<attr name="\1"/>', text, flags=re.S)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
            text = re.sub(r'@android:color/system_\w+', '#FF808080', text)
            text = ANDROID_31.sub('', text)
            text = re.sub(r'<item name="android:(lStar|windowSplashScreen\w*)">[^<]*</item>', '', text)
            if not folder.startswith('values'):
                text = re.sub(r'"@id/', '"@+id/', text)
                # inline <aapt:attr> drawables go to files of their own
                def move(match):
                    nonlocal extra
                    extra += 1
                    own = '%s__aapt_%d' % (name[:-4], extra)
                    with open(os.path.join(dst, 'drawable', own + '.xml'), 'w', encoding='utf-8') as out:
                        out.write('<?xml version="1.0" encoding="utf-8"?>\n' + add_namespaces(match.group(2)))
                    return ' %s="@drawable/%s"' % (match.group(1).replace('name=', '').strip('"'), own)
                if '<aapt:attr' in text:
                    os.makedirs(os.path.join(dst, 'drawable'), exist_ok=True)
                    text = inline_attrs(text, move)
            with open(os.path.join(dst, folder, name), 'w', encoding='utf-8') as out:
                out.write(text)


def add_namespaces(xml):
    xml = xml.strip()
    tag_end = re.match(r'<[\w:.]+', xml).end()
    return xml[:tag_end] + ' xmlns:android="http://schemas.android.com/apk/res/android"' + xml[tag_end:]


def inline_attrs(text, move):
    pattern = re.compile(r'<aapt:attr\s+name="([^"]+)"\s*>\s*(<(\w[\w.]*)\b.*?</\3>)\s*</aapt:attr>', re.S)
    while True:
        match = pattern.search(text)
        if not match:
            return text
        attribute = move(match)
        # put the attribute on the enclosing element's start tag
        start = text.rfind('<', 0, text.rfind('>', 0, match.start()) + 1)
        close = text.find('>', start)
        self_closing = text[close - 1] == '/'
        head = text[:close - 1] if self_closing else text[:close]
        text = head + attribute + text[close - 1 if self_closing else close:match.start()] + text[match.end():]


def run_aapt(libraries):
    out = os.path.join(TARGET, 'r')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', MANIFEST, '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src/main/res')]
    for folder, _ in libraries:
        if os.path.isdir(os.path.join(folder, 'res-aapt')):
            command += ['-S', os.path.join(folder, 'res-aapt')]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        command += ['-A', os.path.join(ROOT, 'src/main/assets')]
    command += ['--extra-packages', ':'.join(EXTRA_PACKAGES),
                '-J', out, '--output-text-symbols', out, '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(command, check=True)
    values = {}
    for line in open(os.path.join(out, 'R.txt')):
        kind, type_, name, value = line.rstrip('\n').split(' ', 3)
        values[(type_, name)] = (kind, value)
    sources = glob.glob(os.path.join(out, '**/R.java'), recursive=True)
    done = {PACKAGE, *EXTRA_PACKAGES}
    for folder, package in libraries:
        r_txt = os.path.join(folder, 'R.txt')
        if package in done or not os.path.exists(r_txt):
            continue
        done.add(package)
        types = {}
        for line in open(r_txt):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                types.setdefault(parts[1], []).append(parts[2])
        path = os.path.join(out, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as java:
            java.write('package %s;\n\npublic final class R {\n' % package)
            for type_, names in sorted(types.items()):
                java.write('  public static final class %s {\n' % type_)
                for name in names:
                    kind, value = values[(type_, name)]
                    java.write('    public static %s %s = %s;\n' % (kind, name, value.replace('{', 'new int[] {')
                                                                    if kind == 'int[]' else value))
                java.write('  }\n')
            java.write('}\n')
        sources.append(path)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES] + sources, check=True)


def write_test_config():
    folder = os.path.join(TEST_CLASSES, 'com/android/tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as config:
        config.write('android_merged_manifest=%s\n' % MANIFEST)
        config.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        config.write('android_custom_package=%s\n' % PACKAGE)


if __name__ == '__main__':
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(os.path.join(TARGET, 'aar'), exist_ok=True)
    prune_classes()
    copy_sources()
    run_aapt(unpack_aars())
    write_test_config()
    sys.exit(0)
