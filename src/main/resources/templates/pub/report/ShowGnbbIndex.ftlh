<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${gg_bbdyxx_t.bbmc!}</title></head>
<body>
<h1>${gg_bbdyxx_t.bbmc!}</h1>
${htmlpart?no_esc}
</body>
</html>
