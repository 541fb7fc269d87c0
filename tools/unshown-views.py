#!/usr/bin/env python3
"""Lists, per layout the code inflates, the views the code looks up (R.id) that show nothing:
an image view with no image, a text view with no word, an empty container or plain view with no
background, a list or input field with no room, a check box, radio button, switch or toggle button
with no word (a toggle button's are textOn and textOff) and no label beside it, a box of fixed width too
small for its word, an empty container whose visibility the code sets while looked-up views of its own (by
their ids) stand beside it; judged by the layout and by whether the code sets an image, text, content or
visibility on that id. Usage: tools/unshown-views.py [src/main]"""
import os, re, sys
import xml.etree.ElementTree as ET

MAIN = sys.argv[1] if len(sys.argv) > 1 else 'src/main'
A = '{http://schemas.android.com/apk/res/android}'
IMAGE = ('src', 'background', 'drawableTop', 'drawableLeft', 'drawableRight', 'drawableBottom', 'drawableStart', 'drawableEnd')
BASES = {'ImageView': 'image', 'ImageButton': 'image', 'TextView': 'text', 'Button': 'text', 'CheckedTextView': 'text',
         'EditText': 'input', 'AutoCompleteTextView': 'input', 'ListView': 'list', 'GridView': 'list',
         'ExpandableListView': 'list', 'RecyclerView': 'list', 'View': 'view', 'LinearLayout': 'group',
         'RelativeLayout': 'group', 'FrameLayout': 'group', 'ConstraintLayout': 'group', 'TableLayout': 'group',
         'CheckBox': 'check', 'RadioButton': 'check', 'Switch': 'check', 'SwitchCompat': 'check', 'ToggleButton': 'check'}

code = {}
for d, _, fs in os.walk(os.path.join(MAIN, 'java')):
    for f in fs:
        if f.endswith(('.java', '.kt')):
            text = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            code[os.path.join(d, f)] = re.sub(r'/\*.*?\*/|(?<![:"])//[^\n]*', '', text, flags=re.S)  # no comments
parent, where = {}, {}
for path, text in code.items():
    for m in re.finditer(r'class\s+(\w+)(?:<[^>{]*>)?\s*(?:extends\s+|:\s*)([\w.]+)', text):
        parent[m.group(1)] = m.group(2).split('.')[-1]
        where[m.group(1)] = path

def ancestors(path):
    """The files of the classes the classes of this file extend."""
    out, todo = set(), [c for c, p in where.items() if p == path]
    while todo:
        c = parent.get(todo.pop())
        if c in where and where[c] not in out:
            out.add(where[c])
            todo.append(c)
    return out

def kind(tag):
    name = tag.split('.')[-1]
    for _ in range(10):
        if name in BASES:
            return BASES[name]
        if name not in parent:
            return None
        name = parent[name]

styles, strings, dimens = {}, {}, {}
values = os.path.join(MAIN, 'res', 'values')
for f in os.listdir(values):
    res = ET.parse(os.path.join(values, f)).getroot()
    for st in res.iter('style'):
        styles[st.get('name')] = (st.get('parent'), {i.get('name').split(':')[-1]: i.text for i in st.iter('item')})
    strings.update((st.get('name'), ''.join(st.itertext())) for st in res.iter('string'))
    dimens.update((d.get('name'), d.text) for d in res.iter('dimen'))

def attr(el, name):
    v = el.get(A + name) or el.get('{http://schemas.android.com/apk/res-auto}' + name)
    style = (el.get('style') or '').replace('@style/', '')
    while v is None and style in styles:
        par, items = styles[style]
        v = items.get('android:' + name, items.get(name))
        style = par or (style.rsplit('.', 1)[0] if '.' in style else None)
    return v

filled = set()
uses = {}  # id -> {file: [names the file binds its view to; None: a statement acts on it directly]}
for path, text in code.items():
    for st in re.findall(r'[^;{}]*R\.id\.\w+[^;{}]*', text):
        for m in re.finditer(r'R\.id\.(\w+)', st):
            before, after = st[:m.start()], st[m.end():]
            if re.search(r'Tag\(\s*$', before):
                continue  # a tag key, no look-up
            if re.search(r'\.\s*(?:replace|add|set(?:TextView|ImageView)\w*)\(\s*$', before):
                filled.add(m.group(1))  # a fragment's container, a remote view's text or image
            n = re.search(r'\)\s*(?:@\w+\s*)*(?:(?:private|public|protected|static|final)\s+)*[\w.<>]+\s+(\w+)\s*$', after) \
                if re.search(r'@\w*IocView\(\s*(?:id\s*=\s*)?$', before) else re.search(r'(\w+)\s*=[^=][^=]*$', before)
            uses.setdefault(m.group(1), {}).setdefault(path, []).append((n.group(1) if n else None, after))

PATS = {'image': r'setImage\w*|setBackground\w*|into|display\w*|load\w*|set\w*(?:Head|Portrait|Icon|Avatar)\w*',
        'text': r'setText\w*|append|setHint|setBackground\w*|setCompoundDrawables\w*|setFormat|set\w*Text\w*|setTitle',
        'group': r'addView|setBackground\w*|setAdapter|inflate|set\w*Text\w*',
        'view': r'setBackground\w*|setImage\w*|addView|setAdapter|inflate',
        'check': r'setText(?:On|Off)?', 'shown': r'setVisibility'}

def clickable(el, rid, layout):
    """Whether the layout or the code makes the view of this id take taps."""
    if attr(el, 'clickable') == 'true' or attr(el, 'onClick'):
        return True
    files = uses.get(rid, {})
    own = {p: b for p, b in files.items() if re.search(r'R\.layout\.%s\b' % layout, code[p])}
    for path, binds in (own or files).items():
        for n, after in binds:
            if re.search(r'\.\s*setOn\w*Click\w*\(', after) or (n and re.search(r'\b%s\s*\.\s*setOn\w*Click\w*\(' % n, code[path])):
                return True
    return False

def setters(rid, what, layout):
    """Whether the code sets an image/text/content on the view of this id: the code that inflates the layout
    where it names the id, else all code naming it."""
    pat = PATS[what]
    files = uses.get(rid, {})
    own = {p: b for p, b in files.items() if re.search(r'R\.layout\.%s\b' % layout, code[p])}
    for path, binds in (own or files).items():
        text = code[path]
        for n, after in binds:
            if re.search(r'\.\s*(?:%s)\s*\(' % pat, after):
                return True
            for t in [text] + [code[a] for a in ancestors(path)]:
                if n and (re.search(r'\b%s\s*(?:\)\s*)?\??\.\s*(?:%s)\s*\(' % (n, pat), t) or
                          re.search(r'(?:%s)\s*\([^;]*\b%s\s*[,)]' % (pat, n), t)):
                    return True
    return False

def word(el, name):
    """The word a view shows from its layout ('' for none)."""
    v = attr(el, name) or ''
    for _ in range(5):
        if v.startswith('@string/'):
            v = strings.get(v[8:], '')
    return v

def dp(v):
    """A size in dp (sp and px as dp, a dimen resolved), None for match_parent, wrap_content and the like."""
    for _ in range(5):
        if v and v.startswith('@dimen/'):
            v = dimens.get(v[7:])
    m = re.match(r'^(-?[\d.]+)(dp|dip|sp|px)$', v or '')
    return float(m.group(1)) if m else None

def labelled(el, par, root, layout):
    """Whether a text view with a word stands beside the view: anywhere in its row (a list item's root, a
    container other than a screen's root or a vertical LinearLayout; a word the code sets counts there), else
    just before or after it (a word of its own, not shown or hidden by the code as an error or a tip is);
    one that takes taps is no label."""
    if par is None:
        return False
    kids = list(par)
    i = kids.index(el)
    row = attr(root, 'layout_height') != 'match_parent' if par is root else \
        not (par.tag.endswith('LinearLayout') and attr(par, 'orientation') == 'vertical')
    near = [k for k in kids if k is not el] if row else kids[max(i - 1, 0):i] + kids[i + 1:i + 2]
    ids = [(k, (k.get(A + 'id') or '/').split('/')[-1]) for k in near]
    return any(kind(k.tag) == 'text' and (word(k, 'text') or row and setters(i, 'text', layout))
               and not (i in uses and (not row and setters(i, 'shown', layout) or clickable(k, i, layout))) for k, i in ids)

GENERIC = {'cl', 'll', 'rl', 'fl', 'tl', 'tb', 'tv', 'iv', 'et', 'cb', 'rb', 'btn', 'set', 'layout', 'layouts', 'view'}

def stem(rid):
    """The words of an id, less its kind's prefix: cl_set_transfer and tv_set_transfer both give {transfer}."""
    return {w.lower() for w in re.findall(r'[A-Z]*[a-z0-9]*', rid.replace('_', ' ')) if w} - GENERIC

def belongs(rid, sib, layout):
    """Whether a looked-up view is, by its id, part of the container of this id (one that the code shows or
    hides as an empty container of its own is not: it stands in for it)."""
    return sib != rid and sib in uses and stem(rid) and stem(rid) <= stem(sib) and sib not in toggled[layout]

def too_small(el, k):
    """Whether a box of fixed width is narrower than its word: about 0.55 x the text size a character, 14sp by
    default, plus its padding (and a check box's or radio button's mark)."""
    w = dp(attr(el, 'layout_width'))
    text = max([word(el, 'text')] + ([word(el, 'textOn'), word(el, 'textOff')] if el.tag.endswith('ToggleButton') else []), key=len)
    if not w or not text or text.startswith('@'):
        return False  # no fixed width (0dp: weighted or constrained), no word, a word of the platform's
    pad = [dp(attr(el, 'padding' + side)) or dp(attr(el, 'padding')) or 0 for side in ('Left', 'Right')]
    mark = 32 if k == 'check' and not el.tag.endswith('ToggleButton') else 0
    return 0.55 * (dp(attr(el, 'textSize')) or 14) * len(text) + sum(pad) + mark > w

def no_room(el, par):
    h, w = attr(el, 'layout_height'), attr(el, 'layout_width')
    weighted = attr(el, 'layout_weight') not in (None, '0')
    in_constraint = par is not None and par.tag.endswith('ConstraintLayout')
    for v, side in ((h, 'Top'), (w, 'Left')):
        if v in ('0dp', '0px', '0') and not weighted and not in_constraint:
            return True
    return False

def fills(el, par):
    """A plain View measures wrap_content as all the room its LinearLayout parent has left."""
    if par is None or not par.tag.endswith('LinearLayout') or attr(el, 'layout_weight') not in (None, '0'):
        return False
    axis = 'layout_height' if attr(par, 'orientation') == 'vertical' else 'layout_width'
    return attr(el, axis) == 'wrap_content'

layouts = os.path.join(MAIN, 'res', 'layout')
inflated = set()
for text in code.values():
    inflated |= set(re.findall(r'R\.layout\.(\w+)', text))
todo = list(inflated)
while todo:
    name = todo.pop()
    p = os.path.join(layouts, name + '.xml')
    if os.path.exists(p):
        for inc in re.findall(r'layout="@layout/(\w+)"', open(p).read()):
            if inc not in inflated:
                inflated.add(inc)
                todo.append(inc)

found, toggled = 0, {}  # toggled: per layout, the ids of its empty containers that the code shows or hides
for name in sorted(inflated):
    p = os.path.join(layouts, name + '.xml')
    if not os.path.exists(p):
        continue
    root = ET.parse(p).getroot()
    parents = {c: par for par in root.iter() for c in par}
    toggled[name] = {i for i, e in ((e.get(A + 'id', '').split('/')[-1], e) for e in root.iter())
                     if i in uses and kind(e.tag) == 'group' and len(e) == 0 and setters(i, 'shown', name)}
    for el in root.iter():
        rid = (el.get(A + 'id') or '').split('/')[-1]
        k = kind(el.tag)
        if not rid or rid not in uses or k is None:
            continue
        why = None
        has_img = any(attr(el, a) for a in IMAGE) or attr(el, 'srcCompat')
        if rid in filled or (k in ('group', 'view') and el.tag.split('.')[-1] not in BASES):
            pass  # a fragment's container, a remote view's text or image, a custom view that draws or fills itself
        elif k == 'image' and not has_img and not setters(rid, 'image', name):
            why = 'no image'
        elif k == 'text' and not attr(el, 'text') and not has_img and not setters(rid, 'text', name):
            why = 'no text'
        elif k == 'group' and len(el) == 0 and not attr(el, 'background') and not setters(rid, 'group', name):
            why = 'empty, no background'
        elif k == 'view' and not attr(el, 'background') and not setters(rid, 'view', name):
            why = 'no background'
        elif k == 'check' and not (word(el, 'textOn') and word(el, 'textOff') if el.tag.endswith('ToggleButton') else word(el, 'text')) \
                and not setters(rid, 'check', name) and not labelled(el, parents.get(el), root, name):
            why = 'no word, no label'
        elif k in ('text', 'check') and too_small(el, k):
            why = 'too small for its word'
        elif rid in toggled[name] and any(belongs(rid, (s.get(A + 'id') or '').split('/')[-1], name) for s in parents.get(el, [])):
            why = 'empty, shown or hidden, beside it: ' + ' '.join(
                i for i in ((s.get(A + 'id') or '').split('/')[-1] for s in parents.get(el, [])) if belongs(rid, i, name))
        elif k in ('list', 'input') and no_room(el, parents.get(el)):
            why = 'no room'
        elif el.tag == 'View' and fills(el, parents.get(el)):
            why = 'wrap_content fills the parent, no room for the rest'
        if why:
            found += 1
            if why != 'no room' and clickable(el, rid, name):
                why += ', takes taps'
            print('%s.xml: %s (%s): %s' % (name, rid, el.tag.split('.')[-1], why))
print('%d view(s)' % found, file=sys.stderr)
sys.exit(1 if found else 0)
